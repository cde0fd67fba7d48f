/*
 * Binds the update tip layout of SelectPermissionAdapter.ViewHolderUpdate, which receives the tip
 * row's click listener.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPermissionAdapter$ViewHolderUpdate_ViewBinding implements Unbinder {
  private SelectPermissionAdapter.ViewHolderUpdate target;

  public SelectPermissionAdapter$ViewHolderUpdate_ViewBinding(
      SelectPermissionAdapter.ViewHolderUpdate target, View source) {
    this.target = target;

    // findRequiredView is used without a cast, since the field is declared as a plain View.
    target.updateLayout = Utils.findRequiredView(source, R.id.update_tip_view, "field 'updateLayout'");
  }

  @Override
  public void unbind() {
    SelectPermissionAdapter.ViewHolderUpdate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateLayout = null;
  }
}
