/*
 * Wires ProjectSettingActivity's view fields to the views in a given root. The constructor looks
 * up each id in source and assigns the result to the matching field on target. unbind later sets
 * every one of those fields, and the held target, back to null. The two calls are meant to pair:
 * once unbind has run, a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ProgressImageView;

public class ProjectSettingActivity_ViewBinding<T extends ProjectSettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeat call
   * is detected.
   */
  protected T target;

  public ProjectSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a label naming the field it fills, plus the expected class for typed
    // fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.projectLogoUpload = Utils.findRequiredViewAsType(source, R.id.project_logo_upload, "field 'projectLogoUpload'", ProgressImageView.class);
    target.projectLogo = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'projectLogo'", ImageView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.project_name_input, "field 'nameInput'", EditText.class);
    target.desInput = Utils.findRequiredViewAsType(source, R.id.project_des_input, "field 'desInput'", EditText.class);
    // Fields declared as plain View use the untyped lookup, so no class is passed.
    target.leaveLayout = Utils.findRequiredView(source, R.id.leave_layout, "field 'leaveLayout'");
    target.deleteLayout = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
    target.badgeIv = Utils.findRequiredViewAsType(source, R.id.badge_iv, "field 'badgeIv'", ImageView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.project_badge_switch, "field 'switchCompat'", SwitchCompat.class);
    target.projectVisibleValueTv = Utils.findRequiredViewAsType(source, R.id.project_visible_value_tv, "field 'projectVisibleValueTv'", TextView.class);
    target.projectVisibleDescriptionTv = Utils.findRequiredViewAsType(source, R.id.project_visible_description_tv, "field 'projectVisibleDescriptionTv'", TextView.class);
    target.projectVisibleLayout = Utils.findRequiredView(source, R.id.project_visible_layout, "field 'projectVisibleLayout'");
    target.archiveLayout = Utils.findRequiredViewAsType(source, R.id.archive_layout, "field 'archiveLayout'", FrameLayout.class);
    target.powerUpsLayout = Utils.findRequiredViewAsType(source, R.id.power_ups_layout, "field 'powerUpsLayout'", RelativeLayout.class);
    target.powerUpsLine = Utils.findRequiredView(source, R.id.power_ups_line, "field 'powerUpsLine'");
    target.settingOwnerTv = Utils.findRequiredViewAsType(source, R.id.setting_owner_tv, "field 'settingOwnerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so the activity no longer holds these views.
    target.toolbar = null;
    target.projectLogoUpload = null;
    target.projectLogo = null;
    target.btnChange = null;
    target.nameInput = null;
    target.desInput = null;
    target.leaveLayout = null;
    target.deleteLayout = null;
    target.badgeIv = null;
    target.switchCompat = null;
    target.projectVisibleValueTv = null;
    target.projectVisibleDescriptionTv = null;
    target.projectVisibleLayout = null;
    target.archiveLayout = null;
    target.powerUpsLayout = null;
    target.powerUpsLine = null;
    target.settingOwnerTv = null;

    // Cleared last, so the null check above fails on any later call.
    this.target = null;
  }
}
