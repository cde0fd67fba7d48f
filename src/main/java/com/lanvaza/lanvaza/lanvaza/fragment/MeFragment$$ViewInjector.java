/*
 * Binds MeFragment's refresh layout and list by id from a source; both lookups are required. reset
 * clears both fields again.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class MeFragment$$ViewInjector {
  public static void inject(Finder finder, final MeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.me_recyclerView, "field 'meRecyclerView'");
    target.meRecyclerView = (RecyclerView) view;
  }

  /**
   * Nulls both views so none outlives the layout; refresh and scrollToTop null-check these fields
   * before using them.
   */
  public static void reset(MeFragment target) {
    target.refreshLayout = null;
    target.meRecyclerView = null;
  }
}
