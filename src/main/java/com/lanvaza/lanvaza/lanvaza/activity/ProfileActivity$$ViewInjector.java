/*
 * Binds the views of ProfileActivity's layout into its fields and clears them again. inject looks
 * up each of thirteen view ids in the given source through the ButterKnife Finder and casts the
 * result to the field's widget type. reset nulls the same thirteen fields so the activity no
 * longer holds its views.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class ProfileActivity$$ViewInjector {
  /**
   * Every lookup is required, so a missing id throws at that point and later fields stay unset.
   * The quoted text names the field in that error. Each cast needs the layout to declare the id
   * with the matching widget type, or a ClassCastException is thrown.
   */
  public static void inject(Finder finder, final ProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_value, "field 'email'");
    target.email = (TextView) view;
    view = finder.findRequiredView(source, R.id.birth_value, "field 'birth'");
    target.birth = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_value, "field 'mobile'");
    target.mobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.website_value, "field 'website'");
    target.website = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.mobile_layout, "field 'mobileLayout'");
    target.mobileLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
    target.emailLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.website_layout, "field 'websiteLayout'");
    target.websiteLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.birthDay_layout, "field 'birthDayLayout'");
    target.birthDayLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.permission_layout, "field 'permissionLayout'");
    target.permissionLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.permission_value, "field 'permissionTv'");
    target.permissionTv = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject sets, so a field added to one method must be added to the
   * other.
   */
  public static void reset(ProfileActivity target) {
    target.avatar = null;
    target.name = null;
    target.email = null;
    target.birth = null;
    target.mobile = null;
    target.website = null;
    target.toolbar = null;
    target.mobileLayout = null;
    target.emailLayout = null;
    target.websiteLayout = null;
    target.birthDayLayout = null;
    target.permissionLayout = null;
    target.permissionTv = null;
  }
}
