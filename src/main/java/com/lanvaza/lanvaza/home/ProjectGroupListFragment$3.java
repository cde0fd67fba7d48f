/*
 * Scroll listener that records whether the last scroll moved vertically and shows or hides the
 * fragment's floating group header. The header tracks the first visible grid position.
 */
package com.lanvaza.lanvaza.home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ProjectGroupListFragment$3 extends RecyclerView.OnScrollListener {
    final ProjectGroupListFragment fragment;
    final GridLayoutManager layoutManager;

    ProjectGroupListFragment$3(ProjectGroupListFragment projectGroupListFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = projectGroupListFragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Any nonzero vertical delta, in either direction, marks the fragment as scrolled.
        ProjectGroupListFragment.setScrolled(this.fragment, i2 != 0);
        // 8 is View.GONE and 0 is View.VISIBLE. For example, with header position 3, a first
        // visible item of 5 shows the header unless the fragment asks to hide it, while 3 or less
        // hides it.
        this.fragment.groupHeaderView.setVisibility((this.layoutManager.findFirstVisibleItemPosition() <= ProjectGroupListFragment.getHeaderPosition(this.fragment) || ProjectGroupListFragment.shouldHideGroupHeader(this.fragment)) ? 8 : 0);
    }
}
