/*
 * Scroll listener on the comment list that switches the toolbar look by scroll position and
 * dismisses the keyboard when the user starts dragging.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class WorkFileFragment$12 extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;
    final WorkFileFragment fragment;

    WorkFileFragment$12(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Looked up once on the first scroll and cached; it is the LinearLayoutManager that
        // setupHeader installs.
        if (this.layoutManager == null) {
            this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        // True once the first visible position is anything but 0, e.g. position 2 gives the
        // coloured toolbar with its shade.
        WorkFileFragment.applyToolbarState(this.fragment, this.layoutManager.findFirstVisibleItemPosition() != 0);
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the comment input loses focus and the
        // keyboard hides as soon as a drag starts.
        if (newState == 1) {
            this.fragment.commentInput.clearFocus();
            this.fragment.hideKeyboard();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
