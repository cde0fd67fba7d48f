/*
 * Wires a SettingActivity to the views of its settings screen. The constructor looks up each
 * setting row, label and badge in the inflated hierarchy and assigns it to an activity field. It
 * also attaches a click handler to the version label that calls back into the activity. unbind
 * reverses this by nulling every field and detaching that handler, and it may run only once per
 * binding.
 */
package com.lanvaza.lanvaza.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the version label, because the
   * activity's own version field is nulled before the listener is detached.
   */
  private View versionView;

  /**
   * If source lacks any required id, or a view has the wrong type, Butter Knife throws here. A
   * layout change that drops one of these ids therefore fails when the screen binds, not later
   * when the field is used.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.privacySettingLayout = Utils.findRequiredView(source, R.id.layout_setting_privacy, "field 'privacySettingLayout'");
    target.labLayout = Utils.findRequiredView(source, R.id.tv_setting_lab, "field 'labLayout'");
    target.changeServerLayout = Utils.findRequiredView(source, R.id.layout_setting_change_server, "field 'changeServerLayout'");
    target.changeServerTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_change_server_title, "field 'changeServerTitle'", TextView.class);
    target.serverBadge = Utils.findRequiredViewAsType(source, R.id.badge_setting_server, "field 'serverBadge'", BadgeView.class);
    target.languageLayout = Utils.findRequiredView(source, R.id.layout_setting_language, "field 'languageLayout'");
    target.screenLockLayout = Utils.findRequiredView(source, R.id.layout_setting_screen_lock, "field 'screenLockLayout'");
    target.clearCacheLayout = Utils.findRequiredView(source, R.id.layout_setting_clear_cache, "field 'clearCacheLayout'");
    target.accountBindLayout = Utils.findRequiredView(source, R.id.layout_setting_bind, "field 'accountBindLayout'");
    target.resetPasswordLayout = Utils.findRequiredView(source, R.id.layout_setting_reset_password, "field 'resetPasswordLayout'");
    target.securitySettingLayout = Utils.findRequiredView(source, R.id.layout_setting_security, "field 'securitySettingLayout'");
    target.llPersonalPrivacy = Utils.findRequiredView(source, R.id.llPersonalPrivacy, "field 'llPersonalPrivacy'");
    target.infoViewLayout = Utils.findRequiredView(source, R.id.tv_setting_info_view, "field 'infoViewLayout'");
    target.infoListLayout = Utils.findRequiredView(source, R.id.tv_setting_info_list, "field 'infoListLayout'");
    target.aboutLayout = Utils.findRequiredView(source, R.id.tv_setting_about, "field 'aboutLayout'");
    target.signOutLayout = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'signOutLayout'");
    // The version label is fetched as a plain View first because the same object is used three
    // ways: cast for the field, stored for unbind, and given the click listener. The description
    // names both the field and the method, so a missing-view error mentions both.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'version' and method 'onClickVersion'");
    target.version = Utils.castView(view, R.id.tv_version, "field 'version'", TextView.class);
    versionView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's handling has
    // finished, so near-simultaneous taps call onClickVersion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the constructor's final target parameter rather than the field, which is
        // why that parameter is declared final. Removing the listener in unbind is what stops
        // these calls.
        target.onClickVersion();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_setting_language_value, "field 'tvLanguage'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_cache_value, "field 'tvClearCache'", TextView.class);
    target.account = Utils.findRequiredView(source, R.id.account, "field 'account'");
    target.about = Utils.findRequiredView(source, R.id.about, "field 'about'");
    target.vAnniversaryReview = Utils.findRequiredView(source, R.id.layout_anniversary_review, "field 'vAnniversaryReview'");
    target.imgAnniversaryBadge = Utils.findRequiredView(source, R.id.img_anniversary_badge, "field 'imgAnniversaryBadge'");
    target.passwordState = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'passwordState'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local and nulls it before clearing anything. A second unbind then
    // throws at the check below instead of reaching versionView after it was nulled.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacySettingLayout = null;
    target.labLayout = null;
    target.changeServerLayout = null;
    target.changeServerTitle = null;
    target.serverBadge = null;
    target.languageLayout = null;
    target.screenLockLayout = null;
    target.clearCacheLayout = null;
    target.accountBindLayout = null;
    target.resetPasswordLayout = null;
    target.securitySettingLayout = null;
    target.llPersonalPrivacy = null;
    target.infoViewLayout = null;
    target.infoListLayout = null;
    target.aboutLayout = null;
    target.signOutLayout = null;
    target.version = null;
    target.tvLanguage = null;
    target.tvClearCache = null;
    target.account = null;
    target.about = null;
    target.vAnniversaryReview = null;
    target.imgAnniversaryBadge = null;
    target.passwordState = null;

    versionView.setOnClickListener(null);
    versionView = null;
  }
}
