/*
 * Screen operations that LoginOptionsPresenter toggles: visibility of each login entry, the
 * Alicloud flag and the loaded user.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.User;

import com.lanvaza.lanvaza.view.BaseView;

public interface LoginOptionsView extends BaseView {
    void showEmailLogin();

    void showPhoneLogin();

    void hidePasswordLogin();

    void showPasswordLogin();

    void hideSocialLogin();

    void showSocialLogin();

    void setAlicloudEnabled(boolean isEnabled);

    void onUserLoaded(User user);
}
