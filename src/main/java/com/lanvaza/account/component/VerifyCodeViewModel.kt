/*
 * Holds the state behind the verification-code view: the typed code, a one-minute resend countdown
 * and the results of sending or checking a code through AccountLogic. Each network call sets
 * operationStatus to START on subscription and to TERMINATE when it ends. Failures are reported as
 * text on throwMessage, and results are delivered through LiveData on the main thread.
 * Confirmation does no checking itself; it only republishes the current codeInput on
 * clickConfirmEvent.
 */
package com.lanvaza.account.component

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.utils.ValidationUtils
import schedulers.SchedulerProvider
import unnamed.SingleLiveEvent2
import unnamed.errorMessage
import rxutil.EmptyConsumers

class VerifyCodeViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {

    enum class OperationStatus { START, TERMINATE }

    companion object {
        /**
         * Countdown length in milliseconds, ticking every second.
         */
        private const val WAITING_TIME = 60000
    }

    private val accountLogic = AccountLogic()

    val operationStatus = SingleLiveEvent2<OperationStatus>()
    val throwMessage = SingleLiveEvent2<String>()
    val clickSendVCode = SingleLiveEvent2<Unit>()

    val clickConfirmEvent = SingleLiveEvent2<String>()

    val codeInput = MutableLiveData<String>()

    val secondsLeft = MutableLiveData<Long>()
    val verifyCodeResult = MutableLiveData<Boolean>()
    val verifyVCodeRes = MutableLiveData<VerifyVCodeRes>()

    private var countDownTimer: CountDownTimer? = null

    init {
        // One timer is built per view model; startCount restarts it and stopCountDown cancels it.
        countDownTimer = object : CountDownTimer(WAITING_TIME.toLong(), 1000) {
            override fun onFinish() {
                // -1 tells the view's observer that resending is allowed again.
                secondsLeft.value = -1
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59999 ms left gives 59.
                secondsLeft.value = millisUntilFinished / 1000
            }
        }
    }

    fun checkVerifyCode(
        account: String?,
        code: String,
        type: AccountLogic.VerificationCodeType
    ) {
        // A null account makes this a no-op, with no status or error emitted.
        account?.apply {
            accountLogic
                .checkVerificationCode(
                    this,
                    code,
                    type
                )
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { operationStatus.value = OperationStatus.START }
                .doFinally { operationStatus.value = OperationStatus.TERMINATE }
                .subscribe({
                    verifyVCodeRes.value = it
                }, {
                    throwMessage.value = it.errorMessage(mApplication)
                })
        }
    }

    fun confirm() {
        // This may be null if nothing has been typed yet.
        clickConfirmEvent.value = codeInput.value
    }


    fun sendVerifyCode(
        account: String?,
        type: AccountLogic.VerificationCodeType,
        verifyToken: String?
    ) {
        // A non-blank account is used only if it is a phone number, sent with an empty second
        // argument; any other non-blank account sends nothing. A blank or null account falls back
        // to the emailed-token path.
        if (!account.isNullOrBlank()) {
            if (ValidationUtils.isAnyPhoneNumber(account)) {
                accountLogic
                    .sendVerificationCode(
                        account, "", type
                    )
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnError {
                        throwMessage.value = it.errorMessage(mApplication)
                        // False on failure and true on completion give observers a single outcome
                        // flag.
                        verifyCodeResult.value = false
                    }
                    .doOnComplete {
                        verifyCodeResult.value = true
                    }
                    .doOnSubscribe {
                        operationStatus.value = OperationStatus.START
                    }
                    .doFinally {
                        operationStatus.value = OperationStatus.TERMINATE
                    }
                    .subscribe(EmptyConsumers.empty())
            }
        } else {
            // Without a token there is nothing to send, so the call returns silently.
            if (verifyToken == null) return
            accountLogic
                .sendVerifyEmailWithToken(verifyToken)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { operationStatus.value = OperationStatus.START }
                .doFinally { operationStatus.value = OperationStatus.TERMINATE }
                .subscribe(
                    {
                        verifyCodeResult.value = true
                    },
                    {
                        throwMessage.value = it.errorMessage(mApplication)
                        verifyCodeResult.value = false
                    }
                )
        }
    }

    fun startCount() {
        countDownTimer?.start()
    }

    fun stopCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Called by the view on every text change, which drives the button state and automatic
     * submission.
     */
    fun updateCodeInput(codeInput: String) {
        this.codeInput.value = codeInput
    }
}
