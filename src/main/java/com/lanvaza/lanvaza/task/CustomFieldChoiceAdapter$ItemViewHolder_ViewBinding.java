/*
 * Binds the two views of one choice row into an ItemViewHolder and clears them again; a missing
 * view, or one of the wrong type, makes the constructor throw with the quoted field name in the
 * message.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CustomFieldChoiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CustomFieldChoiceAdapter.ItemViewHolder target;

  public CustomFieldChoiceAdapter$ItemViewHolder_ViewBinding(CustomFieldChoiceAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.customFieldValue = Utils.findRequiredViewAsType(source, R.id.custom_fields_value, "field 'customFieldValue'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomFieldChoiceAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFieldValue = null;
    target.check = null;
  }
}
