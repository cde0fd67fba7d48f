/*
 * Adds phone-binding outcomes to the base view: a code was sent, binding succeeded with its auth
 * response, an error text, or a hand-off to binding an already-registered phone with its verify
 * result.
 */
package com.lanvaza.account.bind;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.response.VerifyVCodeRes;

import kotlin.Metadata;

@Metadata
public interface BindPhoneView extends AccountBaseView {
    void sendVerifySuc();

    void bindSuc(AccountAuthRes response);

    void showErrorMsg(String msg);

    void gotoBindRegisteredPhone(String phone, VerifyVCodeRes verify);
}
