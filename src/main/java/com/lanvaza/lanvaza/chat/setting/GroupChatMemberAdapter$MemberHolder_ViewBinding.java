/*
 * Binds the avatar, name and owner hint views of GroupChatMemberAdapter.MemberHolder, using layout
 * ids that match the field names. unbind clears the three fields and the stored target. A second
 * unbind throws.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class GroupChatMemberAdapter$MemberHolder_ViewBinding implements Unbinder {
  private GroupChatMemberAdapter.MemberHolder target;

  public GroupChatMemberAdapter$MemberHolder_ViewBinding(
      GroupChatMemberAdapter.MemberHolder target, View source) {
    this.target = target;

    // A layout without any one of these ids fails while the holder is being constructed.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatMemberAdapter.MemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.hint = null;
  }
}
