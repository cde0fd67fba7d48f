/*
 * Binds the remove-member button text of SelectPermissionAdapter.ViewHolderRemoveMember. The
 * holder's constructor then attaches its click listener to this view, so the binding must run
 * before that.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPermissionAdapter$ViewHolderRemoveMember_ViewBinding implements Unbinder {
  private SelectPermissionAdapter.ViewHolderRemoveMember target;

  public SelectPermissionAdapter$ViewHolderRemoveMember_ViewBinding(
      SelectPermissionAdapter.ViewHolderRemoveMember target, View source) {
    this.target = target;

    target.removeTv = Utils.findRequiredViewAsType(source, R.id.btn_remove_member, "field 'removeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPermissionAdapter.ViewHolderRemoveMember target = this.target;
    // Only one unbind is allowed; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeTv = null;
  }
}
