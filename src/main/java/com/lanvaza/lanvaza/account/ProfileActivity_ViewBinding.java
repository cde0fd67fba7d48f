/*
 * Binds the views of the ProfileActivity layout to the activity's fields, wires three contact rows
 * to click handlers, and undoes both on unbind. The constructor assigns each looked-up view to the
 * activity. For the mobile, email and website rows it also keeps the same View in a private field.
 * unbind later uses those fields to detach the listeners. A tap on one of those rows reaches the
 * activity through a DebouncingOnClickListener, which calls ringUp, sendEmail or goToWebSite.
 * unbind works once per binding: the first call nulls target, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to mean the bindings
   * are already cleared.
   */
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own mobileLayout field is
   * nulled separately.
   */
  private View mobileLayoutView;

  private View emailLayoutView;

  private View websiteLayoutView;

  /**
   * Every lookup is required, so a layout missing any of these ids throws here instead of leaving
   * a field null. toolbar and name come from com.lanvaza.util.R; the rest come from the app's
   * own R.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.vStopFlag = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.stop_flag, "field 'vStopFlag'");
    target.tvTitle = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.title, "field 'tvTitle'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.phone_value, "field 'tvMobile'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.email_value, "field 'tvEmail'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.location_value, "field 'tvLocation'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.website_value, "field 'tvWebsite'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.birth_value, "field 'tvBirthday'", TextView.class);
    // The row is looked up once as a plain View and then cast, so the activity field and the
    // listener share one instance. The message names both the field and the method, so a missing
    // id reports what depended on it.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.mobile_layout, "field 'mobileLayout' and method 'ringUp'");
    target.mobileLayout = Utils.castView(view, com.lanvaza.lanvaza.R.id.mobile_layout, "field 'mobileLayout'", RelativeLayout.class);
    mobileLayoutView = view;
    // The debouncing wrapper passes a tap on to ringUp in doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ringUp();
      }
    });
    // locationLayout gets no click handler, so unlike the mobile, email and website rows no view
    // is kept for it.
    target.locationLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.email_layout, "field 'emailLayout' and method 'sendEmail'");
    target.emailLayout = Utils.castView(view, com.lanvaza.lanvaza.R.id.email_layout, "field 'emailLayout'", RelativeLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmail();
      }
    });
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.website_layout, "field 'websiteLayout' and method 'goToWebSite'");
    target.websiteLayout = Utils.castView(view, com.lanvaza.lanvaza.R.id.website_layout, "field 'websiteLayout'", RelativeLayout.class);
    websiteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToWebSite();
      }
    });
    target.birthDayLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.birthday_layout, "field 'birthDayLayout'", RelativeLayout.class);
  }

  /**
   * Nulls every field the constructor set on the activity and detaches the three click listeners.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above, even though the field
    // clearing below has not run yet.
    this.target = null;

    target.toolbar = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.vStopFlag = null;
    target.tvTitle = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvLocation = null;
    target.tvWebsite = null;
    target.tvBirthday = null;
    target.mobileLayout = null;
    target.locationLayout = null;
    target.emailLayout = null;
    target.websiteLayout = null;
    target.birthDayLayout = null;

    // Without this the retained rows would still call ringUp, sendEmail and goToWebSite on the
    // activity after unbind.
    mobileLayoutView.setOnClickListener(null);
    mobileLayoutView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    websiteLayoutView.setOnClickListener(null);
    websiteLayoutView = null;
  }
}
