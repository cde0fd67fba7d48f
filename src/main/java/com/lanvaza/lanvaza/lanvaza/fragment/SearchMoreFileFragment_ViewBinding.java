/*
 * Looks up a recycler list, an empty-result container and that container's label by id in a root
 * view, and stores them in the target fragment's fields. unbind nulls those fields and drops the
 * target, so each binding can be cleared only once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreFileFragment_ViewBinding<T extends SearchMoreFileFragment> implements Unbinder {
  protected T target;

  public SearchMoreFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error, so the layout must hold all three ids.
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'searchRecycler'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;

    this.target = null;
  }
}
