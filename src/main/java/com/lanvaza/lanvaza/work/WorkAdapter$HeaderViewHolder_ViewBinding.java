/*
 * Wires Butter Knife bindings for the adapter's header holder. The constructor finds the type-name
 * TextView in the item view and stores it on the holder, and unbind releases it.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private WorkAdapter.HeaderViewHolder target;

  public WorkAdapter$HeaderViewHolder_ViewBinding(WorkAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.workTypeName = Utils.findRequiredViewAsType(source, R.id.work_type_name, "field 'workTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workTypeName = null;
  }
}
