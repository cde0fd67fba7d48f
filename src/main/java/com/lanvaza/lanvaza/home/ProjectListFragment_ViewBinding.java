/*
 * Connects a ProjectListFragment's view fields to views in its inflated layout and later releases
 * them. The constructor looks up six required views by id in the source view, casts three of them
 * to concrete types, and stores them on the target. unbind clears the same six fields and then
 * drops the target, so it can succeed only once per binding.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

public class ProjectListFragment_ViewBinding<T extends ProjectListFragment> implements Unbinder {
  protected T target;

  public ProjectListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source, and the quoted field text labels the
    // error if it is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayoutPlus.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectGroupRecycler, "field 'projectRecyclerView'", ContextMenuRecyclerView.class);
    target.projectGroupPlaceholder = Utils.findRequiredViewAsType(source, R.id.projectGroupPlaceholder, "field 'projectGroupPlaceholder'", LinearLayout.class);
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.closeBtn = Utils.findRequiredView(source, R.id.tip_close, "field 'closeBtn'");
    target.goBtn = Utils.findRequiredView(source, R.id.tip_go, "field 'goBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.projectRecyclerView = null;
    target.projectGroupPlaceholder = null;
    target.tipLayout = null;
    target.closeBtn = null;
    target.goBtn = null;

    this.target = null;
  }
}
