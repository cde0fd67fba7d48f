/*
 * Runs the server check of an email or phone code against a verify token on the io scheduler and
 * delivers the outcome on the main thread. A success is stored in accountAuthResponse. handleError
 * turns each failure into either a two-factor token or a message for the user. Each subscription
 * is kept in disposables and cleared in onCleared, so the view model stops delivering results once
 * it is discarded.
 */
package com.lanvaza.account.abnormallogin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.R
import unnamed.SingleLiveEvent2
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.exception.TBApiException
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider

class AbnormalAccountVerifyViewModel(val mApplication : Application) : AndroidViewModel(mApplication) {

    lateinit var password : String

    val accountAuthResponse = MutableLiveData<AccountAuthRes>()

    private val accountLogic = AccountLogic()

    val throwMessage = SingleLiveEvent2<String>()

    val openTwoFactorForResult = SingleLiveEvent2<String>()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * A two-factor demand carries a token for the web authenticator. An API error gives its own
     * localized message, and any other throwable shows the generic network-error string.
     */
    private fun handleError(t: Throwable) {
        when (t) {
            is NeedTwoFactorException -> openTwoFactorForResult.value = t.token
            is TBApiException -> throwMessage.value = t.getErrorMessage(mApplication)
            else -> {
                throwMessage.value = mApplication.resources.getString(R.string.account_msg_network_error)
        }
        }
    }

    /**
     * Puts the email check result in accountAuthResponse, which the activity observes, or passes
     * the error to handleError.
     */
    fun checkEmailVerifyCode(verifyToekn : String, code: String) {
        val disposable = accountLogic.checkVerifyEmailWithToken(verifyToekn, code)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    accountAuthResponse.value = it
                }, {
                    handleError(it)
                })
        // Adding the subscription here lets onCleared dispose it if the view model is cleared
        // while the request is still running.
        disposables.add(disposable)
    }

    fun checkPhoneVerifyCode(verifyToekn : String, code: String) {
        val disposable = accountLogic.checkVerifyMessageWithToken(verifyToekn, code)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    accountAuthResponse.value = it
                }, {
                    handleError(it)
                })
        disposables.add(disposable)
    }
}
