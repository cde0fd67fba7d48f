/*
 * Callbacks the reset presenter uses to drive its screen: toggling the confirm button, showing the
 * outcome of each check, and handing off to two-factor authorization or phone binding.
 */
package com.lanvaza.account.resetpassword;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;

public interface ResetPasswordView extends AccountBaseView {

    void hideKeyboard();

    void enableConfirmButton();

    void disableConfirmButton();

    void startTwoFactorAuthorize(String token);

    void resetAndLoginSuccess(AccountAuthRes resetPasswordField);

    void resetPasswordSuccess();

    void originPasswordIsIncorrect();

    void incorrectConfirmPassword();

    void passwordFormatError();

    void gotoBindPhone(String token);
}
