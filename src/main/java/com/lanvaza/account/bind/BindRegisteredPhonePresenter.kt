/*
 * Submits the bind request for a phone that already belongs to an account and passes the resulting
 * auth response to the view. Only TBApiException errors reach the view as a message. The
 * subscription uses empty consumers, so all handling sits in the doOn operators.
 */
package com.lanvaza.account.bind

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.exception.TBApiException

import appcontext.AppContextHolder

import rxutil.EmptyConsumers

class BindRegisteredPhonePresenter(val view: BindRegisteredPhoneView) {
    val accountLogic: AccountLogic = AccountLogic()

    fun bindPhone(phone: String, verificationCode: String, token: String) {
        accountLogic.accountBindRegisteredPhone(phone, verificationCode, token)
                .doOnSuccess {
                    view.bindSuc(it)
                }
                .doOnError {
                    if (it is TBApiException) {
                        view.showErrorMsg(it.getErrorMessage(AppContextHolder.getInstance().appContext))
                    }
                }
                .subscribe(EmptyConsumers.empty())
    }
}
