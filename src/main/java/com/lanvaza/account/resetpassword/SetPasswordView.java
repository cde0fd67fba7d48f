/*
 * Callbacks the set-password presenter uses to drive its screen: the confirm button's state, error
 * prompts, success results, and hand-offs to phone binding or two-factor authorization.
 */
package com.lanvaza.account.resetpassword;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;

public interface SetPasswordView extends AccountBaseView {
    void disableConfirmButton();

    void enableConfirmButton();

    void originPasswordIsIncorrect();

    void passwordFormatError();

    void incorrectConfirmPassword();

    void resetAndLoginSuccess(AccountAuthRes accountAuthRes);

    void setPasswordSuccess();

    void initializePasswordSuccess();

    void gotoBindPhone(String bindToken);

    void hideKeyboard();

    void startTwoFactorAuthorize(String token);
}
