/*
 * Finds the member row's avatar, name and checkmark views in the inflated row and assigns them to
 * the holder's fields. Unbind nulls all three and releases the holder, so it works only once per
 * binding.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReminderListAdapter$MemberViewHolder_ViewBinding<T extends ReminderListAdapter.MemberViewHolder> implements Unbinder {
  protected T target;

  public ReminderListAdapter$MemberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the layout lacks that id, rather
    // than leaving a null field to fail later.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.isChecked = null;

    this.target = null;
  }
}
