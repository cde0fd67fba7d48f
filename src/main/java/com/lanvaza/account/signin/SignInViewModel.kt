/*
 * Runs sign-in requests through AccountLogic and publishes their outcomes as LiveData for the
 * sign-in screen to observe. Every request subscribes on the io scheduler and observes on the main
 * thread, so each LiveData write happens on the main thread. signInOperationStatus brackets each
 * request with START and TERMINATE. Failed email, phone, AD and alias sign-ins go through
 * handleError, which turns each special exception into a SingleLiveEvent2 that carries a token or
 * response for the follow-up screen. Two field-change methods keep a pair of empty-field flags
 * that decide the sign-in button's state.
 */
package com.lanvaza.account.signin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.AbnormalAccountLoginException
import com.lanvaza.account.ForceResetPasswordException
import com.lanvaza.account.NeedBindPhoneException
import com.lanvaza.account.OriginDefaultPasswordException
import com.lanvaza.account.R
import com.lanvaza.account.RiskyAccountLoginException
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.ThirdBindRes
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.ValidationUtils
import schedulers.SchedulerProvider
import unnamed.SingleLiveEvent2

/**
 * mApplication is kept so handleError can read the fallback network-error string from resources.
 */
internal class SignInViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {

    /**
     * START is written in doOnSubscribe and TERMINATE in doFinally, which runs after success,
     * after error, or on disposal, so every START is followed by a TERMINATE.
     */
    enum class SignInOperationStatus {
        START,
        TERMINATE
    }

    /**
     * This is a var, and every sign-in method reads it when called, so replacing it affects only
     * requests started after the change.
     */
    internal var accountLogic = AccountLogic()

    private val accountAuthResponse = MutableLiveData<AccountAuthRes>()
    private val thirdBindResponse = MutableLiveData<ThirdBindRes>()
    private val bindThirdAccountResult = MutableLiveData<Boolean>()
    private val throwMessage = SingleLiveEvent2<String>()

    private val openTwoFactorForResult = SingleLiveEvent2<String>()
    private val openForceResetPasswordForResult = SingleLiveEvent2<String>()
    private val openOriginDefaultPasswordForResult = SingleLiveEvent2<String>()
    private val openNeedBindPhoneForResult = SingleLiveEvent2<String>()
    private val openRiskyAccountLoginForResult = SingleLiveEvent2<String>()
    private val openAbnormalAccountLoginForResult = SingleLiveEvent2<AccountAuthRes>()

    /**
     * setSignInOperationStatus swaps this instance. Observers attached to the old instance stop
     * receiving START/TERMINATE, so observers must re-subscribe after a swap.
     */
    private var signInOperationStatus = SingleLiveEvent2<SignInOperationStatus>()
    // first: state of the account field, second: state of the password field
    private val signInBtnActiveStatus = MutableLiveData<Pair<Boolean, Boolean>>()

    internal fun getAccountAuthResponse(): MutableLiveData<AccountAuthRes> = accountAuthResponse

    internal fun getOpenTwoFactorForResult() = openTwoFactorForResult

    internal fun getOpenForceResetPasswordForResult() = openForceResetPasswordForResult

    internal fun getOpenNeedBindPhoneForResult() = openNeedBindPhoneForResult

    internal fun getOpenOriginDefaultPasswordForResult() = openOriginDefaultPasswordForResult

    internal fun getOpenRiskyAccountLoginForResult() = openRiskyAccountLoginForResult

    internal fun getOpenAbnormalAccountLoginForResult() = openAbnormalAccountLoginForResult

    internal fun getSignInOperationStatus(): SingleLiveEvent2<SignInOperationStatus> =
            signInOperationStatus

    internal fun setSignInOperationStatus(status: SingleLiveEvent2<SignInOperationStatus>) {
        signInOperationStatus = status
    }

    internal fun getSignInBtnActiveStatus(): MutableLiveData<Pair<Boolean, Boolean>> =
            signInBtnActiveStatus

    internal fun getThirdBindResponse(): MutableLiveData<ThirdBindRes> = thirdBindResponse

    internal fun getBindThirdAccountResult(): MutableLiveData<Boolean> = bindThirdAccountResult

    internal fun getThrowMessage(): SingleLiveEvent2<String> = throwMessage

    internal fun getAccount(): String? = accountLogic.getAccount()

    /**
     * The specific exception branches come before TBApiException, so they win over it should any
     * of them also be a TBApiException. Only the final branch uses a localized fallback string.
     */
    private fun handleError(e: Throwable) {
        when (e) {
            is RiskyAccountLoginException -> {
                getOpenRiskyAccountLoginForResult().value = e.token
            }

            is AbnormalAccountLoginException -> {
                getOpenAbnormalAccountLoginForResult().value = e.response
            }

            is NeedTwoFactorException -> {
                getOpenTwoFactorForResult().value = e.token
            }

            is ForceResetPasswordException -> {
                getOpenForceResetPasswordForResult().value = e.token
            }

            is NeedBindPhoneException -> {
                getOpenNeedBindPhoneForResult().value = e.token
            }

            is OriginDefaultPasswordException -> {
                getOpenOriginDefaultPasswordForResult().value = e.token
            }

            is TBApiException -> {
                // If the exception has no message, throwMessage receives null, the same value
                // signIn writes to clear it.
                getThrowMessage().value = e.message
            }

            else -> {
                getThrowMessage().value = mApplication.resources.getString(R.string.account_msg_network_error)
            }
        }
    }

    fun signInWithEmail(email: String?, password: String) {
        // When email is null, nothing is subscribed, so no START/TERMINATE is emitted and the UI
        // gets no feedback at all.
        email?.apply {
            accountLogic.loginWithEmail(email, password)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { getSignInOperationStatus().value = SignInOperationStatus.START }
                    .doFinally { getSignInOperationStatus().value = SignInOperationStatus.TERMINATE }
                    .subscribe({
                        getAccountAuthResponse().value = it
                    }, {
                        handleError(it)
                    })
        }
    }

    fun signInWithPhone(phone: String?, password: String) {
        // When phone is null, nothing is subscribed and no status events are emitted, as in
        // signInWithEmail.
        phone?.apply {
            accountLogic.loginWithPhone(phone, password)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { getSignInOperationStatus().value = SignInOperationStatus.START }
                    .doFinally { getSignInOperationStatus().value = SignInOperationStatus.TERMINATE }
                    .subscribe({
                        getAccountAuthResponse().value = it
                    }, {
                        handleError(it)
                    })
        }
    }

    /**
     * Lets a follow-up screen's result, or null, be pushed into the same LiveData that successful
     * sign-ins fill.
     */
    fun updateAccountAuthRes(response: AccountAuthRes?) {
        getAccountAuthResponse().value = response
    }

    /**
     * The flags mean "field is empty". Example: the password is reported empty while the account
     * has not been reported, giving (false, true). Typing an account then gives (false, true)
     * again. A half never reported defaults to false, meaning not empty.
     */
    fun accountEditTextChange(isEmpty: Boolean) {
        getSignInBtnActiveStatus().value = Pair(isEmpty, getSignInBtnActiveStatus().value?.second
                ?: false)
    }

    /**
     * This mirrors accountEditTextChange: it keeps the stored account flag, or false if none has
     * been stored, and replaces the password flag.
     */
    fun pwEditChange(isEmpty: Boolean) {
        getSignInBtnActiveStatus().value = Pair(getSignInBtnActiveStatus().value?.first
                ?: false, isEmpty)
    }

    /**
     * The old error message is cleared first, so a stale message is not left showing during the
     * new attempt. Any account that ValidationUtils does not accept as an email is sent as a phone
     * number, and a null account then does nothing.
     */
    fun signIn(account: String?, password: String) {
        getThrowMessage().value = null
        if (ValidationUtils.isEmail(account)) {
            signInWithEmail(account, password)
        } else {
            signInWithPhone(account, password)
        }
    }

    /**
     * Nothing happens unless AccountLogic has a user id. Failures here skip handleError and only
     * set bindThirdAccountResult to false, so no message or follow-up screen is produced.
     */
    fun signInWithThirdAccount(code: String) {
        accountLogic.getUserId()?.apply {
            accountLogic.bindThirdAccount(code, this)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { getSignInOperationStatus().value = SignInOperationStatus.START }
                    .doFinally { getSignInOperationStatus().value = SignInOperationStatus.TERMINATE }
                    .subscribe({
                        // The true flag is written before thirdBindResponse, so observers of the
                        // flag are notified before the response is set.
                        getBindThirdAccountResult().value = true
                        getThirdBindResponse().value = it
                    }, {
                        getBindThirdAccountResult().value = false
                    })
        }
    }

    /**
     * Unlike the email and phone paths, this has no null guard: a request is always started, along
     * with its START/TERMINATE pair.
     */
    fun signInWithAd(username: String, password: String) {
        accountLogic.loginWithAd(username, password)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { getSignInOperationStatus().value = SignInOperationStatus.START }
                .doFinally { getSignInOperationStatus().value = SignInOperationStatus.TERMINATE }
                .subscribe({
                    getAccountAuthResponse().value = it
                }, {
                    handleError(it)
                })
    }

    /**
     * This follows the same flow as signInWithAd, calling loginWithAlias instead. Its errors reach
     * the same handleError mapping.
     */
    fun signInWithAlias(username: String, password: String) {
        accountLogic.loginWithAlias(username, password)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { getSignInOperationStatus().value = SignInOperationStatus.START }
                .doFinally { getSignInOperationStatus().value = SignInOperationStatus.TERMINATE }
                .subscribe({
                    getAccountAuthResponse().value = it
                }, {
                    handleError(it)
                })
    }

}
