/*
 * Attaches HistoryFragment's recycler, placeholder and swipe-refresh views from a root view, and
 * releases them on unbind, which HistoryFragment calls from onDestroyView.
 */
package com.lanvaza.lanvaza.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if source lacks the id or, for typed lookups,
    // the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    // place_holder is taken as a plain View with no type check.
    target.place_holder = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'place_holder'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Once the bindings are cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.place_holder = null;
    target.refreshLayout = null;
  }
}
