/*
 * Drives the phone-binding screen. sendCode requests a bind-type verification code. verifyCode
 * checks the entered code and, if the check succeeds, binds the phone with the verify token from
 * that response. Both chains deliver on the main thread, show a wait dialog while they run, pass
 * errors through ErrorConsumer and report failure with showBindFailed.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.VerifyVCodeRes;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;

import schedulers.SchedulerProvider;

import lanvaza.error.ErrorConsumer;

public class BindPhonePresenter extends BasePresenter {

    private BindPhoneView view;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
    }

    /**
     * The Disposable is unused; the signature only fits doOnSubscribe's Consumer<Disposable>.
     */
    private void showSendingCode(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void hideSendingCode() throws Exception {
        view.dismissProgressDialog();
    }

    private void onBindFailed(Throwable __) throws Exception {
        view.showBindFailed();
    }

    private CompletableSource bindPhone(String phoneNum, VerifyVCodeRes response) throws Exception {
        // accountLogic is not declared here, so it comes from the superclass; the binding uses the
        // verify token from the check response, not the raw code.
        return accountLogic.bindAccountWithPhone(phoneNum, response.getVerify());
    }

    private void showVerifying(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void hideVerifying() throws Exception {
        view.dismissProgressDialog();
    }

    public void sendCode(String phoneNum, String countryCode) {
        // doOnTerminate hides the dialog on both success and error, before the view callback or
        // onBindFailed runs.
        accountLogic.sendVerificationCode(phoneNum, countryCode, AccountLogic.VerificationCodeType.BIND)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showSendingCode)
                .doOnTerminate(this::hideSendingCode)
                .doOnError(new ErrorConsumer())
                .subscribe(view::onCodeSent, this::onBindFailed);
    }

    public void verifyCode(String phone, String codeStr) {
        // flatMapCompletable starts the bind call only after the code check succeeds, so
        // onBindSuccess needs both requests to succeed, and a failure in either one ends in
        // onBindFailed.
        accountLogic.checkVerificationCode(phone, codeStr, AccountLogic.VerificationCodeType.BIND)
                .observeOn(SchedulerProvider.mainThread())
                .flatMapCompletable((VerifyVCodeRes response) -> bindPhone(phone, response))
                .doOnSubscribe(this::showVerifying)
                .doOnTerminate(this::hideVerifying)
                .doOnError(new ErrorConsumer())
                .subscribe(view::onBindSuccess, this::onBindFailed);
    }
}
