/*
 * Tracks the three password fields as they are typed, keeps the confirm button's state current
 * and, on confirm, runs one of three server flows chosen by isForceReset and verifyToken. With a
 * token it resets the password and then signs in with the new one. In forced mode without a token
 * it initializes a password. Otherwise it changes the password using the old one. Outcomes reach
 * SetPasswordView through RxJava side-effect callbacks, and each chain is subscribed with an empty
 * consumer.
 */
package com.lanvaza.account.resetpassword;

import androidx.annotation.Nullable;

import com.lanvaza.account.NeedBindPhoneException;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.client.exceptions.HttpBadRequestException;
import com.lanvaza.exception.NeedTwoFactorException;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import rxutil.EmptyConsumers;

public class SetPasswordPresenter extends AccountBasePresenter {
    private SetPasswordView view;
    String account;

    /**
     * Fields start as empty strings, so the empty and equals checks never see null before the
     * first edit.
     */
    String originPassword = "";
    String newPassword = "";
    String confirmPassword = "";
    private boolean isForceReset;
    private String verifyToken;

    public SetPasswordPresenter(SetPasswordView view, boolean isForceReset, @Nullable String account, @Nullable String verifyToken) {
        this.view = view;
        this.account = account;
        this.isForceReset = isForceReset;
        this.verifyToken = verifyToken;
        mAccountLogic = new AccountLogic();
    }

    private void checkEmptyPassword() {
        // The old password counts only outside forced mode. For example, a forced reset with the
        // new field "abc" and an empty confirm field stays disabled until confirm is filled.
        if ((!isForceReset && StringUtils.isEmpty(originPassword))
                || StringUtils.isEmpty(newPassword)
                || StringUtils.isEmpty(confirmPassword)) {
            view.disableConfirmButton();
        } else {
            view.enableConfirmButton();
        }
    }

    public void onOriginPasswordChanged(String originPassword) {
        this.originPassword = originPassword;
        checkEmptyPassword();
    }

    public void onNewPasswordChanged(String newPassword) {
        this.newPassword = newPassword;
        checkEmptyPassword();
    }

    public void onConfirmPasswordChanged(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        checkEmptyPassword();
    }

    /**
     * Checks run in order: format, then match, then network. For example, a valid "abc1" with the
     * confirm field "abc2" shows the mismatch toast and makes no request.
     */
    public void onClickConfirm(boolean newPasswordVerify) {
        if (!newPasswordVerify) {
            view.passwordFormatError();
        } else if (!newPassword.equals(confirmPassword)) {
            view.incorrectConfirmPassword();
        } else if (isForceReset) {
            if (verifyToken != null) {
                Completable resetPasswordCall = mAccountLogic.resetPasswordWithVerify(newPassword, verifyToken);
                // A reset leaves the user signed out, so it signs in again with the new password,
                // by email or by phone.
                Single<AccountAuthRes> loginCall = StringUtils.isEmail(account) ? mAccountLogic.loginWithEmail(account, newPassword)
                        : mAccountLogic.loginWithPhone(account, newPassword);
                // concatWith starts the login only after the reset completes. A reset error ends
                // the chain before login, and the error handler below is attached to the login
                // alone.
                resetPasswordCall.concatWith(loginCall.doOnError((Throwable throwable) -> {
                            // Two-factor and phone-binding errors carry the token the next screen
                            // needs. Other login errors have no view callback here.
                            if (throwable instanceof NeedTwoFactorException) {
                                view.startTwoFactorAuthorize(((NeedTwoFactorException) throwable).getToken());
                            } else if (throwable instanceof NeedBindPhoneException) {
                                view.gotoBindPhone(((NeedBindPhoneException)throwable).getToken());
                            }
                        })
                        .doOnSuccess(accountAuthRes -> view.resetAndLoginSuccess(accountAuthRes))
                        .ignoreElement()
                )
                        .subscribe(EmptyConsumers.empty());
            } else {
                mAccountLogic.initializePassword(newPassword)
                        .doOnComplete(() -> view.initializePasswordSuccess())
                        .subscribe(EmptyConsumers.empty());
            }
        } else {
            mAccountLogic.resetPassword(originPassword, newPassword)
                    .doOnError((throwable) -> {
                        // A bad-request response is read as a wrong old password. Other errors
                        // show nothing from this handler.
                        if (throwable instanceof HttpBadRequestException) {
                            view.originPasswordIsIncorrect();
                        }
                    })
                    .doOnComplete(() -> view.setPasswordSuccess())
                    .subscribe(EmptyConsumers.empty());
        }
    }
}
