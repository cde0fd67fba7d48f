/*
 * Forwards text submitted in a TaskInputView to the IssueListFragment's presenter as a new task;
 * cancelling does nothing.
 */
package com.lanvaza.lanvaza.task.scrum;

import com.lanvaza.lanvaza.widget.task.TaskInputView;

class IssueListFragment$1 implements TaskInputView.TaskInputListener {
    final /* synthetic */ IssueListFragment fragment;

    IssueListFragment$1(IssueListFragment issueListFragment) {
        fragment = issueListFragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit(String text) {
        IssueListFragment.getPresenter(fragment).createTask(text);
    }
}
