/*
 * Runs NewOrgActivity's four server calls as RxJava chains, switches results to the main thread
 * and reports each outcome through the NewOrgView callbacks. Errors pass through APIErrorAction,
 * which hands a message string to the matching failure callback. Each subscriber is empty, so
 * every effect lives in the doOn operators. Only account loading and organization creation show
 * and dismiss a progress dialog. Both phone-code calls run without one.
 */
package com.lanvaza.account.org;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.OrgLogic;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

public class NewOrgPresenter extends AccountBasePresenter {

    private NewOrgView mView;
    private OrgLogic orgLogic;

    public NewOrgPresenter(NewOrgView mView) {
        this.mView = mView;
        this.orgLogic = new OrgLogic();
    }

    /**
     * The dialog is shown on subscribe and dismissed by doAfterTerminate after either success or
     * error.
     */
    public void newOrganization(String name, int size) {
        orgLogic.newOrganization(name, size)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errorMsg) {
                        mView.newOrgFailure(errorMsg);
                    }
                })
                .doOnSuccess(organization -> mView.newOrgSuccess(organization))
                .doOnSubscribe(disposable -> mView.showProgressDialog(R.string.account_wait))
                .doAfterTerminate(() -> mView.dismissProgressDialog())
                .subscribe(EmptyConsumers.empty());
    }

    public void getAccountInfo() {
        // mAccountLogic is inherited from AccountBasePresenter, while the organization calls use
        // this class's own OrgLogic.
        mAccountLogic.getAccountInfo()
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errorMsg) {
                        mView.getAccountInfoFailure(errorMsg);
                    }
                })
                .doOnSubscribe(disposable -> mView.showProgressDialog(R.string.account_wait))
                .doAfterTerminate(() -> mView.dismissProgressDialog())
                .doOnSuccess(accountInfo -> mView.getAccountInfoSuccess(accountInfo))
                .subscribe(EmptyConsumers.empty());
    }

    public void getVerifyCode(String phone) {
        // Success is signalled by completion with no value, so the view only starts its resend
        // countdown.
        orgLogic.getVerifyCode(phone)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errorMsg) {
                        mView.getVerifyCodeFailure(errorMsg);
                    }
                })
                .doOnComplete(() -> mView.getVerifyCodeSuccess())
                .subscribe(EmptyConsumers.empty());
    }

    public void verifyCode(String phone, String vcode) {
        // The verifyCodeRes value is discarded, and any successful emission counts as a passed
        // check.
        orgLogic.verifyCode(phone, vcode)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errorMsg) {
                        mView.verifyCodeFailure(errorMsg);
                    }
                })
                .doOnSuccess(verifyCodeRes -> mView.verifyCodeSuccess())
                .subscribe(EmptyConsumers.empty());
    }
}
