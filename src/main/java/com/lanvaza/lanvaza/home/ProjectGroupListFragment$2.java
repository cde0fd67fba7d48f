/*
 * Scroll listener that enables pull-to-refresh only when the list sits at its top. The check runs
 * on every scroll state change.
 */
package com.lanvaza.lanvaza.home;

import android.support.v7.widget.RecyclerView;

class ProjectGroupListFragment$2 extends RecyclerView.OnScrollListener {
    final ProjectGroupListFragment fragment;

    ProjectGroupListFragment$2(ProjectGroupListFragment projectGroupListFragment) {
        this.fragment = projectGroupListFragment;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // canScrollVertically(-1) is false only when the list cannot scroll further up, so refresh
        // turns on exactly at the top.
        this.fragment.refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
