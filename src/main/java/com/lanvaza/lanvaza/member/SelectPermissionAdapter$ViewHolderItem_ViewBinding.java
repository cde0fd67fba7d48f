/*
 * Connects a role row's name text and check mark image to the fields of
 * SelectPermissionAdapter.ViewHolderItem and clears them on unbind.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPermissionAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private SelectPermissionAdapter.ViewHolderItem target;

  public SelectPermissionAdapter$ViewHolderItem_ViewBinding(
      SelectPermissionAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
    // The check mark is a plain ImageView, not a checkbox. onBindViewHolder shows or hides it
    // according to whether the role is current.
    target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPermissionAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleNameTv = null;
    target.isChecked = null;
  }
}
