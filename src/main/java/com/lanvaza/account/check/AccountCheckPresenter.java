/*
 * Asks the account logic about an account and turns the answer into one call on an
 * AccountCheckView. It also sends registration codes and publishes the outcome as a boolean
 * LiveData. Each status or sign-up request shows the view's progress dialog on subscribe and
 * dismisses it after success or error. The empty subscriber means all the work happens in the doOn
 * hooks.
 */
package com.lanvaza.account.check;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import appcontext.AppContextHolder;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

/**
 * AccountStatus Check Presenter
 * <p>
 */

public class AccountCheckPresenter extends AccountBasePresenter {
    private AccountCheckView view;
    /**
     * False until a code send completes; AccountCheckFragment observes it through
     * getSendVerifyState.
     */
    private MutableLiveData<Boolean> isSendVerify = new MutableLiveData<>();

    public AccountCheckPresenter(AccountCheckView view) {
        this.view = view;
        this.isSendVerify.setValue(false);
    }

    public void checkAccount(String account) {
        // Results move to the main thread before the hooks touch the view.
        mAccountLogic.getAccountStatus(account)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errMsg) {
                        AccountCheckPresenter.this.view.showErrorMsg(errMsg);
                    }
                })
                .doOnSuccess(accountStatusRes -> {
                    view.hideErrorMsg();
                    // The branches are tried in order and the first match wins. For example, a
                    // blocked account that is email-registered skips login and, if it is not
                    // invited, falls through to the registration checks. A phone account when
                    // registration is allowed but phone registration is not gets the phone-forbid
                    // message instead of sign-up.
                    if (!accountStatusRes.isBlock() && (accountStatusRes.isEmailRegistered() || accountStatusRes.isPhoneRegistered())) {
                        // Account Login
                        view.gotoLogin(account);
                    } else if (accountStatusRes.isInvited() && !accountStatusRes.isEmailActivated()) {
                        view.gotoActivate(account);
                    } else if (!AccountFacade.getPreference().getRegister()) {
                        // Account can't sign up
                        view.showForbidRegisterMsg();
                    } else if (!AccountFacade.getPreference().getRegisterByPhone() && ValidationUtils.isAnyPhoneNumber(account)) {
                        //禁止手机号注册
                        view.showForbidRegisterByPhoneMsg();
                    } else {
                        // Account Sign Up
                        view.gotoSignUp(account);
                    }
                })
                .doOnSubscribe(disposable -> view.showProgressDialog(R.string.account_wait))
                .doAfterTerminate(() -> view.dismissProgressDialog())
                .subscribe(EmptyConsumers.empty());
    }

    public void directSignUpByThirdAccount(String inviteCode) {
        // Success goes to directSignUpSuc; apart from dismissing the dialog, errors have no
        // handler here.
        mAccountLogic.autoSignUp(inviteCode)
                .observeOn(SchedulerProvider.io())
                .doOnSuccess(authRes -> view.directSignUpSuc(authRes))
                .doOnSubscribe(disposable -> view.showProgressDialog(R.string.account_wait))
                .doAfterTerminate(() -> view.dismissProgressDialog())
                .subscribe(EmptyConsumers.empty());
    }

    public String getLatestAccount() {
        return mAccountLogic.getAccount();
    }

    public LiveData<Boolean> getSendVerifyState() {
        return isSendVerify;
    }

    public void sendVerificationCode(String account) {
        AccountLogic.VerificationCodeType verificationCodeType = AccountLogic.VerificationCodeType.REGISTER;
        // Observed on the main thread because LiveData.setValue must run there; the code type is
        // always registration.
        mAccountLogic.sendVerificationCode(account, "", verificationCodeType)
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(() -> isSendVerify.setValue(true))
                .doOnError(throwable -> {
                    isSendVerify.setValue(false);
                    // Only API exceptions produce a toast; any other error just resets the state
                    // to false.
                    if (throwable instanceof TBApiException) {
                        ToastUtils.showToast(((TBApiException) throwable).getErrorMessage(AppContextHolder.get().getContext()));
                    }
                }).subscribe(EmptyConsumers.empty());
    }
}
