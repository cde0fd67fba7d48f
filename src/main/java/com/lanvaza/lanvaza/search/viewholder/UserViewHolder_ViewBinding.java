/*
 * Looks up a search result row's avatar image and two text views in the inflated row view and
 * stores them on a UserViewHolder, then clears them again in unbind. Binding happens once in the
 * constructor, and unbind may run only once; a second call throws.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class UserViewHolder_ViewBinding implements Unbinder {
  private UserViewHolder target;

  public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // The info text view is looked up under the id info, not under a name matching the field.
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImageView = null;
    target.nameTextView = null;
    target.infoTextView = null;
  }
}
