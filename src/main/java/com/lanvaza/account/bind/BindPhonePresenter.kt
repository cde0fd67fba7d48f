/*
 * Runs the two network steps of phone binding for a BindPhoneView: sending the SMS code and
 * submitting the bind request. Results go back through the view's callbacks. Each call subscribes
 * with empty consumers, so all handling lives in the doOn operators, and errors other than
 * TBApiException show no message.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.exception.TBApiException

import appcontext.AppContextHolder

import rxutil.EmptyConsumers

import schedulers.SchedulerProvider

class BindPhonePresenter(val view: BindPhoneView) {
    private val mAccountLogic: AccountLogic = AccountLogic()

    /**
     * The request runs on the IO scheduler and switches to the main thread before it calls the
     * view.
     */
    fun sendVerificationCode(phone: String, captchaId: String, type: AccountLogic.VerificationCodeType) {
        mAccountLogic.sendVerificationCode(phone, captchaId, type)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete {
                    view.sendVerifySuc()
                }
                .doOnError {
                    if (it is TBApiException) {
                        view.showErrorMsg(it.getErrorMessage(AppContextHolder.getInstance().appContext))
                    }
                }
                .subscribe(EmptyConsumers.empty())
    }

    fun bindPhone(phone: String, verifyCode: VerifyVCodeRes, token: String) {
        // Nothing is sent when the verify result has no verify string.
        verifyCode.verify?.let {
            mAccountLogic.accountBindPhone(phone, it, token)
                    .doOnSuccess {
                        // A true hasBindPhone leads to the registered-phone screen with the same
                        // verify result, while false or null completes the bind.
                        if (it.hasBindPhone == true) {
                            view.gotoBindRegisteredPhone(token, verifyCode)
                        } else {
                            view.bindSuc(it)
                        }
                    }
                    .doOnError {
                        if (it is TBApiException) {
                            view.showErrorMsg(it.getErrorMessage(AppContextHolder.getInstance().appContext))
                        }
                    }
                    .subscribe(EmptyConsumers.empty())
        }
    }
}
