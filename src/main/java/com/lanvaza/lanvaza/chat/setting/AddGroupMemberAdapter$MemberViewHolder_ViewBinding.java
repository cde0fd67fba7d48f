/*
 * Binds the four row views of AddGroupMemberAdapter.MemberViewHolder, where each field name
 * differs from its layout id: member_name, member_avatar, btn_add and hint_added. unbind clears
 * the fields and the stored target, and a second unbind throws.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddGroupMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private AddGroupMemberAdapter.MemberViewHolder target;

  public AddGroupMemberAdapter$MemberViewHolder_ViewBinding(AddGroupMemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    // The holder's constructor attaches its add-click listener right after binding, so this field
    // must already be filled when that constructor returns from ButterKnife.bind.
    target.add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'add'", Button.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint_added, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupMemberAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.add = null;
    target.hint = null;
  }
}
