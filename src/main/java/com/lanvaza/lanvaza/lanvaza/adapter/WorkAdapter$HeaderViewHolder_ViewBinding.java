/*
 * Fills and clears the view field of WorkAdapter.HeaderViewHolder. The constructor looks up the
 * header title view by id in the inflated layout and stores it on the holder, and unbind later
 * nulls that field and drops the holder.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkAdapter$HeaderViewHolder_ViewBinding<T extends WorkAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public WorkAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.workTypeName = Utils.findRequiredViewAsType(source, R.id.work_type_name, "field 'workTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workTypeName = null;

    this.target = null;
  }
}
