/*
 * Binds four views from an inflated layout into NewProjectListFragment fields by resource id,
 * casting each to its field type, and clears them again; inject must run before the fragment reads
 * any of those fields.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class NewProjectListFragment$$ViewInjector {

  /**
   * source is the root view being searched; the quoted field name labels each lookup.
   */
  public static void inject(ButterKnife.Finder finder, NewProjectListFragment target, Object source) {
    target.refreshLayout = (SwipeRefreshLayoutPlus) finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.projectRecyclerView = (ContextMenuRecyclerView) finder.findRequiredView(source, R.id.projectGroupRecycler, "field 'projectRecyclerView'");
    target.projectGroupPlaceholder = (LinearLayout) finder.findRequiredView(source, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'");
    target.tipLayout = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Nulling drops the view references once the fragment's view is destroyed.
   */
  public static void reset(NewProjectListFragment target) {
    target.refreshLayout = null;
    target.projectRecyclerView = null;
    target.projectGroupPlaceholder = null;
    target.tipLayout = null;
  }
}
