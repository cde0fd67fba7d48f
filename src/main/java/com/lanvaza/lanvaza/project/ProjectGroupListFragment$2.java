/*
 * Scroll listener that ties the fragment's pull-to-refresh and its scrolling flag to the list's
 * motion.
 */
package com.lanvaza.lanvaza.project;

import androidx.recyclerview.widget.RecyclerView;

class ProjectGroupListFragment$2 extends RecyclerView.OnScrollListener {
   final ProjectGroupListFragment fragment;

   ProjectGroupListFragment$2(final ProjectGroupListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // canScrollVertically(-1) is false only at the very top, so refresh can be pulled only from
      // there.
      fragment.refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // A callback with dy 0, such as one after a layout pass, resets the flag to false.
      ProjectGroupListFragment.setScrolling(fragment, dy != 0);
   }
}
