/*
 * Input listener that sends submitted text to the fragment's presenter as a new task.
 */
package com.lanvaza.lanvaza.task.scrum;

import com.lanvaza.lanvaza.widget.task.TaskInputView;

class StoryFragment$1 implements TaskInputView.TaskInputListener {
    final /* synthetic */ StoryFragment fragment;

    StoryFragment$1(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public void onSubmit(String val) {
        StoryFragment.getPresenter(this.fragment).createTask(val);
    }

    @Override
    public void onCancel() {
    }
}
