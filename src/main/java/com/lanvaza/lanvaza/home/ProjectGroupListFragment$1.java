/*
 * Grid span lookup that asks the fragment's adapter how many columns each adapter position
 * occupies. This lets rows of different widths share one grid.
 */
package com.lanvaza.lanvaza.home;

import android.support.v7.widget.GridLayoutManager;

class ProjectGroupListFragment$1 extends GridLayoutManager.SpanSizeLookup {
    final ProjectGroupListFragment fragment;

    ProjectGroupListFragment$1(ProjectGroupListFragment projectGroupListFragment) {
        this.fragment = projectGroupListFragment;
    }

    @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // The adapter is reached through a static accessor on the fragment, and the position is
        // passed through unchanged.
        return ProjectGroupListFragment.getAdapter(this.fragment).getSpanSize(i);
    }
}
