/*
 * Callbacks that EmailPresenter calls after its email requests and after the user is loaded.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.User;

import com.lanvaza.lanvaza.view.BaseView;

public interface EmailView extends BaseView {
    void onEmailUserLoaded(User user);

    void onEmailVerifyError();

    void onEmailDeleted();

    void onEmailAddError();

    void onPrimaryEmailError();
}
