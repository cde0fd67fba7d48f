/*
 * Looks up the project-choice RecyclerView in the inflated layout and stores it on the target
 * fragment, then clears that reference on unbind; construction throws if the layout has no
 * projectChooseRecycler.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectReportChooseFragment_ViewBinding<T extends ProjectReportChooseFragment> implements Unbinder {
  protected T target;

  public ProjectReportChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectChooseRecycler, "field 'projectRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectRecyclerView = null;
  }
}
