/*
 * Connects the fragment's three layout views to its fields, and later releases them.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreFragment_ViewBinding implements Unbinder {
  private SearchMoreFragment target;

  public SearchMoreFragment_ViewBinding(SearchMoreFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from the
    // source view or the view has another type.
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'searchRecycler'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMoreFragment target = this.target;
    // A second call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;
  }
}
