/*
 * Looks up the four views that WorkListFragment marks with @BindView, by their ids, and assigns
 * them to its fields; unbind clears them.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkListFragment_ViewBinding<T extends WorkListFragment> implements Unbinder {
  protected T target;

  public WorkListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the layout lacks that id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.workRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerview, "field 'workRecyclerView'", RecyclerView.class);
    target.noFileLayout = Utils.findRequiredView(source, R.id.layout_no_file, "field 'noFileLayout'");
    target.createFile = Utils.findRequiredViewAsType(source, R.id.create_file, "field 'createFile'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from keeping the destroyed views.
    target.refreshLayout = null;
    target.workRecyclerView = null;
    target.noFileLayout = null;
    target.createFile = null;

    this.target = null;
  }
}
