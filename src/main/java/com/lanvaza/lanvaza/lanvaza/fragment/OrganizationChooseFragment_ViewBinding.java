/*
 * Binds the fragment's RecyclerView from the layout and clears it on unbind. The target is set to
 * null, so the fragment stops holding the view. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrganizationChooseFragment_ViewBinding<T extends OrganizationChooseFragment> implements Unbinder {
  protected T target;

  public OrganizationChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
