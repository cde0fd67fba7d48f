/*
 * Signs in with an account and a verified code. It reports progress, the auth response and any
 * error message through LiveData that MessageCodeVerifyActivity observes.
 */
package com.lanvaza.account.captcha

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.SingleLiveEvent2
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import schedulers.SchedulerProvider

class MessageCodeVerifyViewModel : ViewModel() {

    val accountLogic = AccountLogic()

    val operationStatus = SingleLiveEvent2<OperationStatus>()
    val accountAuthResponse = MutableLiveData<AccountAuthRes>()
    val throwMessage = SingleLiveEvent2<String>()

    @SuppressLint("CheckResult")
    fun loginWithVerify(account: String?, verify: String?) {
        // When either argument is null, nothing is sent and no START or TERMINATE is posted.
        account ?: return
        verify ?: return
        accountLogic.loginWithVerify(account, verify).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { operationStatus.value = OperationStatus.START }
                .doFinally { operationStatus.value = OperationStatus.TERMINATE }
                .subscribe({ accountAuthResponse.value = it }, { throwMessage.value = it.message })
    }

    enum class OperationStatus {
        START, TERMINATE
    }
}
