/*
 * Binds a user row's avatar, name, secondary text and check views, and clears them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class UserItemViewHolder_ViewBinding implements Unbinder {
  private UserItemViewHolder target;

  public UserItemViewHolder_ViewBinding(UserItemViewHolder target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // The secondary text comes from secondaryText; like the other ids, it must resolve to the
    // declared type, or binding fails with the quoted field named.
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.secondaryText, "field 'infoTextView'", TextView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'checkView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserItemViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImageView = null;
    target.nameTextView = null;
    target.infoTextView = null;
    target.checkView = null;
  }
}
