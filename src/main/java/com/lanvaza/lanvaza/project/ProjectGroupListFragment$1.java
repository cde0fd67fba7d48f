/*
 * Grid span lookup that asks the fragment's adapter for the item at each position and sizes the
 * cell from that item's type.
 */
package com.lanvaza.lanvaza.project;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvaza.model.DisplayableItem;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectStarDelegate;

class ProjectGroupListFragment$1 extends GridLayoutManager.SpanSizeLookup {
   final ProjectGroupListFragment fragment;

   ProjectGroupListFragment$1(final ProjectGroupListFragment fragment) {
      this.fragment = fragment;
   }

   public int getSpanSize(int position) {
      // The type is compared as a fully qualified class name string, so items must store the
      // delegate's getName value for the one-column case to apply.
      DisplayableItem item = ProjectGroupListFragment.getAdapter(fragment).getItem(position);
      // Starred projects take one column, everything else spans the full row
      return ProjectStarDelegate.class.getName().equals(item.getType()) ? 1: 2;
   }
}
