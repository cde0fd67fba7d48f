/*
 * Adds phone-check outcomes to the base view: a code was sent, a captcha hand-off with the phone
 * and a flag, registration refusals, or an error text.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.base.AccountBaseView;

import kotlin.Metadata;

@Metadata
public interface PhoneCheckView extends AccountBaseView {
    void sendVerifySuc();

    void gotoCaptcha(String phone, boolean check);

    void showForbidRegisterByPhoneMsg();

    void showErrorMsg(String msg);

    void showForbidRegisterMsg();
}
