/*
 * Wires the profile edit screen's view fields. The constructor looks up each view by id in the
 * given root and stores it on the target activity, and unbind clears those fields again. It pairs
 * with the ButterKnife.bind call in the activity's onCreate.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProfileEditActivity_ViewBinding<T extends ProfileEditActivity> implements Unbinder {
  protected T target;

  public ProfileEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type. A layout mismatch therefore fails at bind time rather
    // than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameInput'", TextView.class);
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleInput'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneInput'", TextView.class);
    target.locationInput = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationInput'", TextView.class);
    target.websiteInput = Utils.findRequiredViewAsType(source, R.id.website, "field 'websiteInput'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthdayTv'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
    target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadText'", TextView.class);
    // avatarLayout is used only for its click listener, so it is looked up as a plain View without
    // a type cast.
    target.avatarLayout = Utils.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Dropping the target reference last marks the binding as cleared for the check above.
    this.target = null;
  }
}
