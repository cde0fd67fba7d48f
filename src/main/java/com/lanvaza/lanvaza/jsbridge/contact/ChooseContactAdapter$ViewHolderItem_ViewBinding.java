/*
 * Wires the checkbox, name, contact value and avatar views of one contact row into the row holder,
 * and nulls them when unbound. Each lookup throws if the id is missing from the inflated row or
 * the view has another widget type, so the row layout and the holder fields must stay in step.
 */
package com.lanvaza.lanvaza.jsbridge.contact;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChooseContactAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private ChooseContactAdapter.ViewHolderItem target;

  public ChooseContactAdapter$ViewHolderItem_ViewBinding(ChooseContactAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'contactTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseContactAdapter.ViewHolderItem target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCb = null;
    target.nameTv = null;
    target.contactTv = null;
    target.avatar = null;
  }
}
