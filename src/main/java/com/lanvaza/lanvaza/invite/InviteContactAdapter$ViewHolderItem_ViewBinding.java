/*
 * Fills the five view fields of a contact row holder from its inflated layout and nulls them again
 * on unbind; a missing view, or one of another type, fails with a message naming the field.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private InviteContactAdapter.ViewHolderItem target;

  public InviteContactAdapter$ViewHolderItem_ViewBinding(InviteContactAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_value, "field 'contactTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteContactAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast instead of nulling the
    // holder's fields a second time.
    this.target = null;

    target.addBtn = null;
    target.alreadyAddTv = null;
    target.nameTv = null;
    target.contactTv = null;
    target.avatar = null;
  }
}
