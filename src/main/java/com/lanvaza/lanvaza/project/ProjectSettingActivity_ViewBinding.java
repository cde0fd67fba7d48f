/*
 * Binds the views of the project-settings screen into the fields of ProjectSettingActivity and
 * later releases them. The constructor looks up each id under the given root view and assigns the
 * result to the matching target field. unbind then nulls those same fields. Calls must come in
 * that order, and unbind may run only once per binding.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.ProgressImageView;
import com.lanvaza.util.R;

public class ProjectSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ProjectSettingActivity target;

  /**
   * Every lookup here is required. ButterKnife's Utils throws an IllegalStateException that names
   * the field when an id is missing under source. findRequiredViewAsType also throws when the view
   * is not of the given class, so the layout must contain every id listed here with a matching
   * type.
   */
  public ProjectSettingActivity_ViewBinding(ProjectSettingActivity target, View source) {
    this.target = target;
    // The toolbar id comes from com.lanvaza.util.R, while every other id here uses the app's
    // own R class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here on, every id comes from com.lanvaza.lanvaza.R. The quoted text only appears in the
    // error message when a lookup fails.
    target.projectLogoUpload = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_logo_upload, "field 'projectLogoUpload'", ProgressImageView.class);
    target.projectLogo = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_logo, "field 'projectLogo'", ImageView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.btn_change, "field 'btnChange'", Button.class);
    target.nameInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_name_input, "field 'nameInput'", EditText.class);
    target.desInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_des_input, "field 'desInput'", EditText.class);
    // leaveLayout is bound with findRequiredView, so it is typed only as View and no class check
    // is made. The same holds for the other row and divider fields bound this way below.
    target.leaveLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.leave_layout, "field 'leaveLayout'");
    target.badgeIv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.badge_iv, "field 'badgeIv'", ImageView.class);
    // The badge switch is bound to the generic field name switchCompat. starSwitch further down is
    // a second, separate SwitchCompat.
    target.switchCompat = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_badge_switch, "field 'switchCompat'", SwitchCompat.class);
    target.projectVisibleValueTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_visible_value_tv, "field 'projectVisibleValueTv'", TextView.class);
    target.projectVisibleDescriptionTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_visible_description_tv, "field 'projectVisibleDescriptionTv'", TextView.class);
    target.projectVisibleLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.project_visible_layout, "field 'projectVisibleLayout'");
    target.dividerProjectVisibleLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.divider_project_visible_layout, "field 'dividerProjectVisibleLayout'");
    target.projectGroupDescriptionTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_group_description_tv, "field 'projectGroupDescriptionTv'", TextView.class);
    target.dividerProjectGroupLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.divider_project_group_layout, "field 'dividerProjectGroupLayout'");
    target.projectGroupLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.project_group_layout, "field 'projectGroupLayout'");
    // The archive, suspended and delete rows are each checked to be FrameLayouts, unlike the plain
    // View rows above.
    target.archiveLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.archive_layout, "field 'archiveLayout'", FrameLayout.class);
    target.suspendedLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.suspended_layout, "field 'suspendedLayout'", FrameLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.delete_layout, "field 'deleteLayout'", FrameLayout.class);
    target.suspendedTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.suspended_tv, "field 'suspendedTv'", TextView.class);
    target.archiveTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.archive_tv, "field 'archiveTv'", TextView.class);
    // The power-ups row must be a RelativeLayout. Its line is bound as a plain View.
    target.powerUpsLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.power_ups_layout, "field 'powerUpsLayout'", RelativeLayout.class);
    target.powerUpsLine = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.power_ups_line, "field 'powerUpsLine'");
    target.settingOwnerTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.setting_owner_tv, "field 'settingOwnerTv'", TextView.class);
    target.starSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.star_switch, "field 'starSwitch'", SwitchCompat.class);
    // The date fields are bound in pairs: a description TextView and the row View that holds it.
    // The due-date pair uses the project_end ids.
    target.projectStartDateDesTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_start_description_tv, "field 'projectStartDateDesTv'", TextView.class);
    target.projectStartDateLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.project_start_layout, "field 'projectStartDateLayout'");
    target.projectDueDateDesTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_end_description_tv, "field 'projectDueDateDesTv'", TextView.class);
    target.projectDueDateLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.project_end_layout, "field 'projectDueDateLayout'");
  }

  /**
   * Releases the view references so the activity no longer holds on to views after its layout is
   * gone. It mirrors the constructor, with one null assignment per bound field.
   */
  @Override
  public void unbind() {
    ProjectSettingActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing this.target first marks the binding as spent. The local copy is then used to null
      // all 29 fields the constructor bound.
      this.target = null;
      target.toolbar = null;
      target.projectLogoUpload = null;
      target.projectLogo = null;
      target.btnChange = null;
      target.nameInput = null;
      target.desInput = null;
      target.leaveLayout = null;
      target.badgeIv = null;
      target.switchCompat = null;
      target.projectVisibleValueTv = null;
      target.projectVisibleDescriptionTv = null;
      target.projectVisibleLayout = null;
      target.dividerProjectVisibleLayout = null;
      target.projectGroupDescriptionTv = null;
      target.dividerProjectGroupLayout = null;
      target.projectGroupLayout = null;
      target.archiveLayout = null;
      target.suspendedLayout = null;
      target.deleteLayout = null;
      target.suspendedTv = null;
      target.archiveTv = null;
      target.powerUpsLayout = null;
      target.powerUpsLine = null;
      target.settingOwnerTv = null;
      target.starSwitch = null;
      target.projectStartDateDesTv = null;
      target.projectStartDateLayout = null;
      target.projectDueDateDesTv = null;
      target.projectDueDateLayout = null;
    }
  }
}
