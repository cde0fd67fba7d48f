/*
 * Attaches the swipe layout, recycler view, empty-state container and ViewStub of
 * NewTeamListFragment from its inflated layout, and unbind clears those four fields so the
 * fragment stops holding the views.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewTeamListFragment_ViewBinding implements Unbinder {
  private NewTeamListFragment target;

  public NewTeamListFragment_ViewBinding(NewTeamListFragment target, View source) {
    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    // The empty container is looked up as a plain View with no type check; every id must be
    // present or the lookup throws.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_fl, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewTeamListFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
