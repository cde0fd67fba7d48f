/*
 * Connects RecentFragment's two view fields to views in an inflated layout and clears them later.
 * The constructor looks up each view by id and expected type and fails if one is missing. unbind
 * nulls the fields and throws if it is called again.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.meRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.meRecyclerView = null;
  }
}
