/*
 * Looks up the avatar, name, add button and already-added label of an organization member row and
 * assigns them to the ViewHolderMember, then clears them on unbind. All four ids are required, so
 * a layout without one of them fails when the holder is created. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgMembersAdapter$ViewHolderMember_ViewBinding implements Unbinder {
  private InviteOrgMembersAdapter.ViewHolderMember target;

  public InviteOrgMembersAdapter$ViewHolderMember_ViewBinding(InviteOrgMembersAdapter.ViewHolderMember target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteOrgMembersAdapter.ViewHolderMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.addBtn = null;
    target.alreadyAddTv = null;
  }
}
