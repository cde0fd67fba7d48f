/*
 * Attaches the entry search results screen's RecyclerView, taken from the recycleview id, along
 * with its no-result layout and label, to SearchMoreEntryFragment. Each lookup is required and
 * type-checked, and unbind nulls all three views.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreEntryFragment_ViewBinding<T extends SearchMoreEntryFragment> implements Unbinder {
  protected T target;

  public SearchMoreEntryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'searchRecycler'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; after it, target is null and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;
  }
}
