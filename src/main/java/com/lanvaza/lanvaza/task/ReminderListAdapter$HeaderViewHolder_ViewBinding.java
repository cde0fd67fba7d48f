/*
 * Binds the header row's checkmark image from the inflated view onto the holder and clears it
 * again on unbind. A second unbind throws, because the first one nulls the target.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReminderListAdapter$HeaderViewHolder_ViewBinding<T extends ReminderListAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public ReminderListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be unbound only once, since the target reference is dropped at the end of
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isChecked = null;

    this.target = null;
  }
}
