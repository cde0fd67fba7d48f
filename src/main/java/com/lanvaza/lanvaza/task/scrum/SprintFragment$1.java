/*
 * Passes text submitted in a TaskInputView to the SprintFragment's presenter through createTask;
 * cancelling is a no-op.
 */
package com.lanvaza.lanvaza.task.scrum;

import com.lanvaza.lanvaza.widget.task.TaskInputView;

class SprintFragment$1 implements TaskInputView.TaskInputListener {
    final /* synthetic */ SprintFragment fragment;

    SprintFragment$1(SprintFragment sprintFragment) {
        fragment = sprintFragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit(String text) {
        SprintFragment.getPresenter(fragment).createTask(text);
    }
}
