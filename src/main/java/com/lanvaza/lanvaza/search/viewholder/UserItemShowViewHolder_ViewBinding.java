/*
 * Binds a user row's avatar, name and check views, and releases them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class UserItemShowViewHolder_ViewBinding implements Unbinder {
  private UserItemShowViewHolder target;

  public UserItemShowViewHolder_ViewBinding(UserItemShowViewHolder target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // The check view comes from cross_check, while UserItemViewHolder uses item_check for the same
    // field.
    target.checkView = Utils.findRequiredViewAsType(source, R.id.cross_check, "field 'checkView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserItemShowViewHolder target = this.target;
    // A repeated unbind throws once the target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImageView = null;
    target.nameTextView = null;
    target.checkView = null;
  }
}
