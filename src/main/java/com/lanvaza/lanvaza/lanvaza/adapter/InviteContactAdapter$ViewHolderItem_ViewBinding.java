/*
 * Assigns the add button, already-added label, name, contact value and avatar views of a contact
 * row holder from the source view, and clears all five on unbind. Each lookup throws when its id
 * is absent or the view has a different type, and the field description string is what that error
 * reports.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactAdapter$ViewHolderItem_ViewBinding<T extends InviteContactAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public InviteContactAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_value, "field 'contactTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are gone, so a repeated call fails with an exception
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;
    target.alreadyAddTv = null;
    target.nameTv = null;
    target.contactTv = null;
    target.avatar = null;

    this.target = null;
  }
}
