/*
 * Looks up the avatar, name and hint views in a member row's view and stores them in the holder's
 * fields; unbind clears those fields again and may run only once.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class GroupMemberAdapter$ChatMemberHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.ChatMemberHolder target;

  public GroupMemberAdapter$ChatMemberHolder_ViewBinding(GroupMemberAdapter.ChatMemberHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the row layout
    // must contain all three views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberAdapter.ChatMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.hint = null;
  }
}
