/*
 * Binds the fragment's RecyclerView and placeholder view from the layout. Unbind sets both to null
 * and drops the target, so the fragment no longer holds those views. A second unbind throws
 * because the target is already gone.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgMemberTaskFragment_ViewBinding<T extends OrgMemberTaskFragment> implements Unbinder {
  protected T target;

  public OrgMemberTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.placeHolderView = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.placeHolderView = null;

    this.target = null;
  }
}
