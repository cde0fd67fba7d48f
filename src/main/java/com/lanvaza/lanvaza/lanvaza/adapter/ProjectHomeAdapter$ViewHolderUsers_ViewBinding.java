/*
 * Finds the views of a users row by id, including the AvatarOverlapLayout that shows several
 * avatars, and stores them on the holder. unbind() nulls all four references once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AvatarOverlapLayout;

public class ProjectHomeAdapter$ViewHolderUsers_ViewBinding<T extends ProjectHomeAdapter.ViewHolderUsers> implements Unbinder {
  protected T target;

  /**
   * The avatar_layout lookup checks for AvatarOverlapLayout, so that id must be that widget or
   * binding fails with an error naming avatarOverlapLayout.
   */
  public ProjectHomeAdapter$ViewHolderUsers_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.avatarOverlapLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarOverlapLayout'", AvatarOverlapLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbind() throws, because target is cleared as the last step of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.time = null;
    target.title = null;
    target.avatarOverlapLayout = null;

    this.target = null;
  }
}
