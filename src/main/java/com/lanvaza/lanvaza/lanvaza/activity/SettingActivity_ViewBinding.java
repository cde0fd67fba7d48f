/*
 * Connects the settings screen's views to a SettingActivity. The constructor resolves every id
 * under the source view and assigns it to the matching field, so after it returns the activity can
 * use all of them without null checks. unbind reverses this by nulling each of those fields and
 * then the stored target. Butter Knife's Utils does the lookups: a missing id, or a view of the
 * wrong class for a typed field, throws IllegalStateException naming the field. Construction must
 * happen before the activity reads any field, and unbind must be called at most once.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

/**
 * The target held here is the only state, and it becomes null once unbind runs.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the layout passed as source must contain all of these ids at
   * once.
   */
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Rows that only need clicks or visibility are kept as plain View, so their layouts may use
    // any widget type.
    target.introduceLayout = Utils.findRequiredView(source, R.id.layout_setting_introduce, "field 'introduceLayout'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
    target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadText'", TextView.class);
    target.notificationLayout = Utils.findRequiredView(source, R.id.layout_setting_notification, "field 'notificationLayout'");
    target.changeServerLayout = Utils.findRequiredView(source, R.id.layout_setting_change_server, "field 'changeServerLayout'");
    target.changeServerTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_change_server_title, "field 'changeServerTitle'", TextView.class);
    // badge_setting_server must be a BadgeView, so the activity can call badge-specific methods on
    // serverBadge.
    target.serverBadge = Utils.findRequiredViewAsType(source, R.id.badge_setting_server, "field 'serverBadge'", BadgeView.class);
    target.languageLayout = Utils.findRequiredView(source, R.id.layout_setting_language, "field 'languageLayout'");
    target.screenLockLayout = Utils.findRequiredView(source, R.id.layout_setting_screen_lock, "field 'screenLockLayout'");
    target.clearCacheLayout = Utils.findRequiredView(source, R.id.layout_setting_clear_cache, "field 'clearCacheLayout'");
    target.accountBindLayout = Utils.findRequiredView(source, R.id.layout_setting_bind, "field 'accountBindLayout'");
    // The view with id tv_setting_feedback is stored as a plain View, so the field offers only
    // View methods unless the activity casts it.
    target.feedbackLayout = Utils.findRequiredView(source, R.id.tv_setting_feedback, "field 'feedbackLayout'");
    target.feedbackDivider = Utils.findRequiredView(source, R.id.divider_setting_feedback, "field 'feedbackDivider'");
    target.shareLayout = Utils.findRequiredView(source, R.id.tv_setting_share, "field 'shareLayout'");
    target.signOutLayout = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'signOutLayout'");
    target.shadowLine = Utils.findRequiredView(source, R.id.shadow_line, "field 'shadowLine'");
    target.changeLogLayout = Utils.findRequiredView(source, R.id.tv_setting_changelog, "field 'changeLogLayout'");
    target.changeLogDivider = Utils.findRequiredView(source, R.id.divider_setting_changelog, "field 'changeLogDivider'");
    target.projectOrderLayout = Utils.findRequiredView(source, R.id.layout_project_order, "field 'projectOrderLayout'");
    target.privacyDivider = Utils.findRequiredView(source, R.id.divider_setting_privacy, "field 'privacyDivider'");
    target.privacyLayout = Utils.findRequiredView(source, R.id.layout_setting_privacy, "field 'privacyLayout'");
    // These value fields are cast to TextView so the activity can set text on them directly.
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_setting_language_value, "field 'tvLanguage'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_cache_value, "field 'tvClearCache'", TextView.class);
    target.tvProjectOrder = Utils.findRequiredViewAsType(source, R.id.tv_project_order_value, "field 'tvProjectOrder'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // switch_history must be the support-library SwitchCompat, and the field's declared type must
    // match it.
    target.switch_history = Utils.findRequiredViewAsType(source, R.id.switch_history, "field 'switch_history'", SwitchCompat.class);
    target.account = Utils.findRequiredView(source, R.id.account, "field 'account'");
    target.about = Utils.findRequiredView(source, R.id.about, "field 'about'");
    target.vAnniversaryReview = Utils.findRequiredView(source, R.id.layout_anniversary_review, "field 'vAnniversaryReview'");
    // The anniversary badge is held as a plain View, so only View operations such as visibility
    // changes are available through the field.
    target.imgAnniversaryBadge = Utils.findRequiredView(source, R.id.img_anniversary_badge, "field 'imgAnniversaryBadge'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind, because the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled in the same set the constructor filled, so no view reference is left on
    // the activity after unbind.
    target.toolbar = null;
    target.introduceLayout = null;
    target.imgAvatar = null;
    target.mask = null;
    target.percentage = null;
    target.loadText = null;
    target.notificationLayout = null;
    target.changeServerLayout = null;
    target.changeServerTitle = null;
    target.serverBadge = null;
    target.languageLayout = null;
    target.screenLockLayout = null;
    target.clearCacheLayout = null;
    target.accountBindLayout = null;
    target.feedbackLayout = null;
    target.feedbackDivider = null;
    target.shareLayout = null;
    target.signOutLayout = null;
    target.shadowLine = null;
    target.changeLogLayout = null;
    target.changeLogDivider = null;
    target.projectOrderLayout = null;
    target.privacyDivider = null;
    target.privacyLayout = null;
    target.version = null;
    target.tvLanguage = null;
    target.tvClearCache = null;
    target.tvProjectOrder = null;
    target.tvName = null;
    target.tvTitle = null;
    target.switch_history = null;
    target.account = null;
    target.about = null;
    target.vAnniversaryReview = null;
    target.imgAnniversaryBadge = null;

    // Dropping the target makes any further unbind call throw.
    this.target = null;
  }
}
