/*
 * Binds three views of the target fragment, a recycler list, a no-result container and its text
 * label, by looking up their ids in the source view. unbind resets those fields to null and clears
 * the stored target, so only the first unbind succeeds.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreTaskFragment_ViewBinding<T extends SearchMoreTaskFragment> implements Unbinder {
  protected T target;

  public SearchMoreTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The layout must contain each id with a matching view class, or the lookup throws with the
    // quoted field name in the message.
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'searchRecycler'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_tip, "field 'noResultLayout'", ViewGroup.class);
    target.noResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so calling unbind again after a successful unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;

    this.target = null;
  }
}
