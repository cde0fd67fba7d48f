/*
 * Connects a NewDmsFragment to a list view and two placeholder views, and clears all three in
 * unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewDmsFragment_ViewBinding<T extends NewDmsFragment> implements Unbinder {
  protected T target;

  public NewDmsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both placeholders are plain Views, so any view type under these ids is accepted. Only the
    // list is checked against the RecyclerView class.
    target.placeholderDMS = Utils.findRequiredView(source, R.id.placeholder_dms, "field 'placeholderDMS'");
    target.placeholderNoResult = Utils.findRequiredView(source, R.id.placeholder_search_no_result, "field 'placeholderNoResult'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeholderDMS = null;
    target.placeholderNoResult = null;
    target.recyclerView = null;

    this.target = null;
  }
}
