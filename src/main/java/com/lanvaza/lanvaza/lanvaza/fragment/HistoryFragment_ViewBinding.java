/*
 * Binds the history list RecyclerView and its placeholder view from the inflated layout into the
 * fragment's fields. unbind clears both fields; a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  public HistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a RecyclerView and fails with the field
    // name if it is not.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.place_holder = Utils.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.place_holder = null;

    this.target = null;
  }
}
