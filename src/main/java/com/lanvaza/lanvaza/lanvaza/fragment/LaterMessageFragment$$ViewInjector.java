/*
 * Binds the three views of the later-message layout to fields of LaterMessageFragment by resource
 * id and casts each to its field type; ButterKnife's finder reports a missing required view using
 * the given field description.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class LaterMessageFragment$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.LaterMessageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.message_list, "field 'inboxRecyclerView'");
    target.inboxRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
    target.place_holder = view;
  }

  /**
   * Runs from ButterKnife.reset in onDestroyView; the fragment's null checks on these fields
   * depend on this nulling to tell that the view is gone.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.LaterMessageFragment target) {
    target.refreshLayout = null;
    target.inboxRecyclerView = null;
    target.place_holder = null;
  }
}
