/*
 * Adds account-check outcomes to the base view: go to login, sign-up or activation for an account,
 * a direct sign-up result, registration refusals, or show or hide an error text.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;

public interface AccountCheckView extends AccountBaseView {

    void gotoLogin(String account);

    void gotoSignUp(String account);

    void gotoActivate(String account);

    void showForbidRegisterMsg();

    void showForbidRegisterByPhoneMsg();

    void directSignUpSuc(AccountAuthRes response);

    void showErrorMsg(String msg);

    void hideErrorMsg();
}
