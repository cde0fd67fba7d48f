/*
 * Checks an entered account against the account logic and sends verification codes for the phone
 * check screen. Both requests run on the io scheduler and deliver to the main thread. Results
 * reach the view only through the side-effect operators, so the empty consumer passed to subscribe
 * does nothing itself. checkAccount turns the account status and the stored preferences into one
 * of four view calls: login captcha, registration captcha, or one of two refusal messages.
 */
package com.lanvaza.account.check

import appcontext.AppContextHolder
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBasePresenter
import com.lanvaza.account.exception.APIErrorAction
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.StringUtils
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers

class PhoneCheckPresenter(val view: PhoneCheckView) : AccountBasePresenter() {

    fun getLatestAccount() = mAccountLogic.getAccount()

    fun checkAccount(account: String) {
        mAccountLogic.getAccountStatus(account)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(object : APIErrorAction(false) {
                    override fun call(s: String) {
                        view.showErrorMsg(s)
                    }
                })
                .doOnSuccess {
                    // A login needs an unblocked account registered by email or phone. A blocked
                    // but registered account falls through to the registration checks below.
                    if (!it.isBlock && (it.isEmailRegistered || it.isPhoneRegistered)) {
                        view.gotoCaptcha(account, false)
                    } else if (!AccountFacade.getPreference().register) {
                        view.showForbidRegisterMsg()
                    } else if (!AccountFacade.getPreference().registerByPhone && StringUtils.isAnyPhoneNumber(account)) {
                        view.showForbidRegisterByPhoneMsg()
                    } else {
                        view.gotoCaptcha(account, true)
                    }
                }
                .doOnSubscribe {
                    // The dialog opened here is closed in doFinally, which runs after both success
                    // and error.
                    view.showProgressDialog(R.string.account_wait)
                }
                .doFinally {
                    view.dismissProgressDialog()
                }
                .subscribe(EmptyConsumers.empty())
    }

    fun sendVerificationCode(phone: String, captchaId: String, type: AccountLogic.VerificationCodeType) {
        mAccountLogic.sendVerificationCode(phone, captchaId, type)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete { view.sendVerifySuc() }
                .doOnError {
                    // Errors that are not TBApiException leave the view without any message.
                    if (it is TBApiException) {
                        view.showErrorMsg(it.getErrorMessage(AppContextHolder.getInstance().appContext))
                    }
                }
                .subscribe(EmptyConsumers.empty())
    }
}
