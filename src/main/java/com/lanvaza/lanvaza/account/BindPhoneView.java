/*
 * Callbacks that BindPhonePresenter uses to report code sending and phone binding results.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.lanvaza.view.BaseView;

public interface BindPhoneView extends BaseView {
    void onCodeSent();

    void onBindSuccess();

    void showBindFailed();
}
