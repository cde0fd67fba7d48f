/*
 * Chooses which login entries to show from app settings and share availability, and passes the
 * refreshed current user to the view.
 */
package com.lanvaza.lanvaza.account;

import app.notification3.DefaultAppSettingProvider;
import app.notification3.DingTalkInviteShare;
import app.notification3.WeChatShare;

import com.lanvaza.lanvaza.common.BasePresenter;

import schedulers.SchedulerProvider;

public class LoginOptionsPresenter extends BasePresenter {
    private LoginOptionsView view;

    public LoginOptionsPresenter(LoginOptionsView view) {
        this.view = view;
    }

    private boolean isAlicloudEnabled() {
        return DefaultAppSettingProvider.getInstance().getSetting().alicloud;
    }

    public void showLoginOptions() {

        // Phone and email login are mutually exclusive: exactly one is shown, depending on
        // registerByPhone.
        if (DefaultAppSettingProvider.getInstance().getSetting().registerByPhone) {
            view.showPhoneLogin();
        } else {
            view.showEmailLogin();
        }
        // Password login visibility follows WeChat share availability, not a login setting.
        if (WeChatShare.isShareEnabled()) {
            view.showPasswordLogin();
        } else {
            view.hidePasswordLogin();
        }
        // Social login is shown only when the DingTalk login is ready.
        if (DingTalkInviteShare.INSTANCE.isDingtalkLoginReady()) {
            view.showSocialLogin();
        } else {
            view.hideSocialLogin();
        }
        // The flag is read again from the settings provider on each call.
        view.setAlicloudEnabled(isAlicloudEnabled());
    }


    public void loadCurrentUser() {
        // Each emission of refreshUser reaches onUserLoaded on the main thread.
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onUserLoaded);
    }
}
