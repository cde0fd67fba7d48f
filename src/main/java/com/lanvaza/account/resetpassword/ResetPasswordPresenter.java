/*
 * Holds the current text of the three password fields and decides when the confirm button is
 * enabled. On confirm it checks the new password's format, then checks that the new and confirm
 * passwords match, then sends the request. In normal mode it calls resetPassword with the current
 * and new passwords. In forced mode it resets with the verify token and then logs in with the new
 * password. Results and errors are reported back through ResetPasswordView.
 */
package com.lanvaza.account.resetpassword;

import com.lanvaza.account.NeedBindPhoneException;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.client.exceptions.HttpBadRequestException;
import com.lanvaza.exception.NeedTwoFactorException;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.utils.StringUtils;

import io.reactivex.functions.Consumer;

public class ResetPasswordPresenter extends AccountBasePresenter {

    /**
     * Empty strings rather than null, so the isEmpty checks and newPassword.equals work before the
     * first edit.
     */
    String originPassword = "";
    String newPassword = "";
    String confirmPassword = "";
    /**
     * Package-private so the activity can read it in finishWithAuth to choose the entry type.
     */
    String account;
    private boolean isForceReset;
    private String verifyToken;

    private ResetPasswordView view;

    public ResetPasswordPresenter(ResetPasswordView view, boolean isForceReset, String account, String verifyToken) {
        this.view = view;
        this.account = account;
        this.isForceReset = isForceReset;
        this.verifyToken = verifyToken;
        mAccountLogic = new AccountLogic();
    }

    public void onOriginPasswordChanged(String password) {
        originPassword = password;
        checkEmptyPassword();
    }

    public void onNewPasswordChanged(String password) {
        newPassword = password;
        checkEmptyPassword();
    }

    public void onConfirmPasswordChanged(String comfirmpPassword) {
        confirmPassword = comfirmpPassword;
        checkEmptyPassword();
    }

    private void checkEmptyPassword() {
        // Example: in forced mode with new "abc" and confirm "", ret is true and the button stays
        // disabled. Once confirm becomes "abd", ret is false and the button is enabled even though
        // the two differ; the mismatch is only caught in onClickConfirm.
        boolean ret = (!isForceReset && StringUtils.isEmpty(originPassword)) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword);
        if (ret) {
            view.disableConfirmButton();
        } else {
            view.enableConfirmButton();
        }
    }

    /**
     * Checks run in a fixed order: format first, then the match, and only then a network call. A
     * password that breaks the rules therefore never gets a mismatch message.
     */
    public void onClickConfirm(boolean isPasswordCorrect) {
        if (!isPasswordCorrect) {
            view.passwordFormatError();
        } else if (!newPassword.equals(confirmPassword)) {
            view.incorrectConfirmPassword();
        } else {
            // The login Single is subscribed through andThen only after the reset completes, and
            // its doOnError only sees login errors. A two-factor token goes to the web authorizer
            // and a bind-phone token goes to phone binding; other errors, and failures of the
            // reset itself, reach only the default observer. ignoreElement turns the chain into a
            // Completable for that observer.
            if (isForceReset) {
                // after the reset, log in again with the new password
                mAccountLogic.resetPasswordWithVerify(newPassword, verifyToken)
                        .andThen((StringUtils.isEmail(account) ? mAccountLogic.loginWithEmail(account, newPassword)
                                : mAccountLogic.loginWithPhone(account, newPassword)).doOnError(e -> {
                            if (e instanceof NeedTwoFactorException) {
                                view.startTwoFactorAuthorize(((NeedTwoFactorException) e).getToken());
                            } else if (e instanceof NeedBindPhoneException) {
                                view.gotoBindPhone(((NeedBindPhoneException) e).getToken());
                            }
                        })
                        .doOnSuccess(accountAuthRes -> {
                            view.resetAndLoginSuccess(accountAuthRes);
                        })
                        .ignoreElement())
                        .subscribe(RxSchedulers.defaultObserver());
            } else {
                // A bad-request reply is shown as a wrong current password; any other error gets
                // no message from this presenter.
                mAccountLogic.resetPassword(originPassword, newPassword)
                        .doOnError((Consumer<Throwable>) throwable -> {
                            if (throwable instanceof HttpBadRequestException) {
                                view.originPasswordIsIncorrect();
                            }
                        })
                        .doOnComplete(() -> {
                            view.resetPasswordSuccess();
                        })
                        .subscribe(RxSchedulers.defaultObserver());
            }
        }
    }

}
