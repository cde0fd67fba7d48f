/*
 * Binds the file fragment's result list, no-result container and its label from the inflated view,
 * and nulls all three on unbind.
 */
package com.lanvaza.lanvaza.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreFileFragment_ViewBinding<T extends SearchMoreFileFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: recycleview, no_result_tip and no_result_tip_label must exist in the
   * layout with the field types.
   */
  public SearchMoreFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'searchRecycler'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // The nulled target marks cleared bindings; a second unbind throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;

    this.target = null;
  }
}
