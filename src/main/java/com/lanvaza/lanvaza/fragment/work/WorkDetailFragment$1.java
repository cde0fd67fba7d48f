/*
 * Tells WorkDetailFragment whether its content list has scrolled away from the top, that is,
 * whether the first visible item is no longer position 0.
 */
package com.lanvaza.lanvaza.fragment.work;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class WorkDetailFragment$1 extends RecyclerView.OnScrollListener {
    /**
     * Cached on the first scroll event; the list must use a LinearLayoutManager, otherwise the
     * cast fails.
     */
    LinearLayoutManager layoutManager;
    final WorkDetailFragment fragment;

    WorkDetailFragment$1(WorkDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        // For example, a first visible item of 0 reports false and 3 reports true. An empty list
        // reports NO_POSITION (-1), which also counts as scrolled.
        WorkDetailFragment.setContentScrolled(fragment, layoutManager.findFirstVisibleItemPosition() != 0);
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
