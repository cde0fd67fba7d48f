/*
 * Focus listener on the comment input: any focus change, gained or lost, calls
 * scheduleScrollToBottom so the list moves to its last item.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

class WorkFileFragment$13 implements View.OnFocusChangeListener {
    final WorkFileFragment fragment;

    WorkFileFragment$13(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.scheduleScrollToBottom();
    }
}
