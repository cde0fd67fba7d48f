/*
 * Looks up the edit field and the confirm and cancel labels in the dialog's view tree and stores
 * them in the RenameDialog's fields. Unbind clears those fields again.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  public RenameDialog_ViewBinding(RenameDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.confirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirmTxt'", TextView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.cancel_txt, "field 'cancelTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    RenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.confirmTxt = null;
    target.cancelTxt = null;
  }
}
