/*
 * Looks up the edit-profile layout's views and stores them in ProfileEditActivity's fields, then
 * nulls them on unbind. It sets no listeners, so unbind has nothing to detach. Each binding
 * instance works once: unbind nulls target, and a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  private ProfileEditActivity target;

  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws here. toolbar and
    // name come from com.lanvaza.util.R; the rest come from the app's R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.avatar, "field 'avatar'", ImageView.class);
    // nameInput is typed as TextView and is filled from the shared library's R.id.name, the same
    // id ProfileActivity binds to tvName.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameInput'", TextView.class);
    target.titleInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.title, "field 'titleInput'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.phone, "field 'phoneInput'", TextView.class);
    target.locationInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.location, "field 'locationInput'", TextView.class);
    target.websiteInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.website, "field 'websiteInput'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.birthday, "field 'birthdayTv'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.mask, "field 'mask'", ImageView.class);
    target.percentage = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.percentage, "field 'percentage'", TextView.class);
    target.loadText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.load_text, "field 'loadText'", TextView.class);
    // avatarLayout is bound as a plain View with no type check, so any view class under this id is
    // accepted.
    target.avatarLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.avatar_layout, "field 'avatarLayout'");
  }

  @Override
  public void unbind() {
    ProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.avatar = null;
    target.nameInput = null;
    target.titleInput = null;
    target.phoneInput = null;
    target.locationInput = null;
    target.websiteInput = null;
    target.birthdayTv = null;
    target.mask = null;
    target.percentage = null;
    target.loadText = null;
    target.avatarLayout = null;
  }
}
