/*
 * Runs the password-reset flow for an account, splitting on whether the account text is all
 * digits. A digit-only account goes down the phone path: `sendVerificationCode` stores `phone`,
 * then `updateCode` gathers the code and calls `verifyCode` at six characters, and then
 * `setNewPwWithPhone` sets the new password. Any other account text goes down the email path. Each
 * request runs on the io scheduler and delivers its result on the main thread. Each request also
 * sends START and TERMINATE through `networkRequestStatus`, so the view can show loading. Success
 * and failure reach the view as one-shot events or LiveData values.
 */
package com.lanvaza.account.resetpw

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.R
import unnamed.SingleLiveEvent2
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.mapIfChange
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.ValidationUtils
import io.reactivex.disposables.Disposable
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider

class PasswordResetViewModel(val mContext: Application) : AndroidViewModel(mContext) {
    /**
     * Every request in this class goes through this instance, and because it is an internal var it
     * can be swapped from inside the module.
     */
    internal var mAccountLogic: AccountLogic = AccountLogic()
    /**
     * START is sent when a request is subscribed, and TERMINATE when it ends through
     * `doOnTerminate` or `doFinally`.
     */
    enum class NetworkRequestStatus { START, TERMINATE }
    private val mShowResetEmailFailMsgEvent = SingleLiveEvent2<String>()
    private val _errorMsg = SingleLiveEvent2<String>()
    private val mOpenResetPwVCodeEvent = SingleLiveEvent2<String>()
    private val mShowResetPwWithEmailSucEvent = SingleLiveEvent2<Unit>()
    private val mShowResetPwWithPhoneSucEvent = SingleLiveEvent2<Unit>()
    private val mOpenSetNewPwEvent = SingleLiveEvent2<Pair<String, String?>>()
    private val _codeContent = MutableLiveData<String>()
    private val passwordContent = MutableLiveData<String>()
    private val _networkRequestStatus = SingleLiveEvent2<NetworkRequestStatus>()
    private val _verifyCodeResult = MutableLiveData<Boolean>()
    private val _invalidFormatMsg = MutableLiveData<String>()
    //发送验证码按钮是否有效
    @MainThread
    fun canUserSendVCode(): LiveData<Boolean> = codeContent.mapIfChange { codeContent -> !codeContent.isBlank() }
    //输入的内容
    @get:MainThread
    val codeContent: LiveData<String> get() = _codeContent
    //网络请求错误信息
    @get:MainThread
    val errorMsg: SingleLiveEvent2<String> get() = _errorMsg
    /**
     * No type is declared here, so it is inferred as `MutableLiveData<String>`, the same object as
     * the backing field.
     */
    val invalidFormatMsg get() = _invalidFormatMsg
    //loading状态变化
    @get:MainThread
    val networkRequestStatus: SingleLiveEvent2<NetworkRequestStatus> get() = _networkRequestStatus
    //跳转到验证码页面
    @get:MainThread
    val openResetPwVCodeEvent: SingleLiveEvent2<String> get() = mOpenResetPwVCodeEvent
    //打开设置新密码页面
    @get:MainThread
    val openSetNewPwEvent: SingleLiveEvent2<Pair<String, String?>> get() = mOpenSetNewPwEvent
    //邮箱重置失败提示
    @get:MainThread
    val showResetEmailFailMsgEvent: LiveData<String> get() = mShowResetEmailFailMsgEvent
    //显示邮箱发送成功
    @get:MainThread
    val showResetPwWithEmailSucEvent: SingleLiveEvent2<Unit> get() = mShowResetPwWithEmailSucEvent
    //显示成功找回密码
    @get:MainThread
    val showResetPwWithPhoneSucEvent: LiveData<Unit> get() = mShowResetPwWithPhoneSucEvent
    //判断是否发送验证码成功
    @get:MainThread
    val verifyCodeResult: LiveData<Boolean> get() = _verifyCodeResult
    /**
     * Turns a failure into text: a `TBApiException` supplies its own message, and any other
     * throwable becomes the generic network-error string.
     */
    private fun handleMsg(e: Throwable): String {
        return if (e is TBApiException) {
            e.getErrorMessage(mContext)
        } else {
            mContext.getString(R.string.account_msg_network_error)
        }
    }
    /**
     * Set only by `sendVerificationCode`, so `updateCode` must not run before it or reading this
     * throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var phone: String
    internal var disposable: Disposable? = null
    //是否有效
    @MainThread
    fun isPasswordValid(): LiveData<Boolean> = passwordContent.mapIfChange { password -> !password.isBlank() && password.length >= 6 }
    /**
     * Checks the format flag first, then compares both passwords after trimming, so "abc123 "
     * matches "abc123". On a failure it posts the matching message and returns false.
     */
    private fun verifyPwdFormat(isFormatValid: Boolean, pwd: String, verifyPwd: String): Boolean {
        if (!isFormatValid) {
            _invalidFormatMsg.value = mContext.getString(R.string.account_sign_up_error_pwd_format_error)
            return false
        } else if (!pwd.trim().equals(verifyPwd.trim())) {
            _invalidFormatMsg.value = mContext.getString(R.string.account_sign_up_error_verify_pwd)
            return false
        }
        return true
    }
    //处理选择
    fun handleReset(account: String, i: Int?, captchaId: String) {
        // Digit-only text counts as a phone account. Here `i` must not be null or `!!` throws, and
        // if `getTbAccount` returns null nothing is sent and no event fires.
        if (ValidationUtils.isDigits(account)) {
            AccountLogic.getTbAccount(account, i!!)?.let {
                sendVerificationCode(it, captchaId)
            }
        } else {
            // The email path ignores `i` and `captchaId`. A failure goes to its own email-failure
            // event, not to `errorMsg`.
            mAccountLogic.resetPasswordWithEmail(account)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnError { mShowResetEmailFailMsgEvent.value = handleMsg(it) }
                    .doOnComplete { mShowResetPwWithEmailSucEvent.call() }
                    .doOnSubscribe { _networkRequestStatus.value = NetworkRequestStatus.START }
                    .doOnTerminate { _networkRequestStatus.value = NetworkRequestStatus.TERMINATE }
                    .subscribe(EmptyConsumers.empty())
        }
    }
    /**
     * Stores the number before the request so `updateCode` can use it later. On success it opens
     * the code page with that number and posts true, and on failure it posts false.
     */
    fun sendVerificationCode(phoneStr: String, captchaId: String) {
        phone = phoneStr
        mAccountLogic.sendVerificationCode(phone, captchaId, AccountLogic.VerificationCodeType.RESET_PASSWORD)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError {
                    _errorMsg.value = handleMsg(it)
                    _verifyCodeResult.value = false
                }
                .doOnComplete {
                    mOpenResetPwVCodeEvent.value = phone
                    _verifyCodeResult.value = true
                }
                .doOnSubscribe { _networkRequestStatus.value = NetworkRequestStatus.START }
                .doOnTerminate { _networkRequestStatus.value = NetworkRequestStatus.TERMINATE }
                .subscribe(EmptyConsumers.empty())

    }
    /**
     * The request is made only if `verifyPwdFormat` passes. Using `doFinally` means TERMINATE is
     * sent even if the subscription is disposed before it ends.
     */
    fun setNewPwWithPhone(password: String, verifyPwd: String, code: String, isFormatValid: Boolean) {
        if (verifyPwdFormat(isFormatValid, password, verifyPwd)) {
            mAccountLogic.resetPasswordWithVerify(password, code)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnError { _errorMsg.value = handleMsg(it) }
                    .doOnComplete {
                        mShowResetPwWithPhoneSucEvent.call()
                    }
                    .doOnSubscribe { _networkRequestStatus.value = NetworkRequestStatus.START }
                    .doFinally { _networkRequestStatus.value = NetworkRequestStatus.TERMINATE }
                    .subscribe(EmptyConsumers.empty())
        }
    }
    /**
     * Input such as "12345" is kept in `codeContent`. Once the trimmed text reaches six
     * characters, as with "123456", verification starts and the field is cleared to "".
     */
    fun updateCode(code: String) {
        val trimmed = code.trim()
        if (trimmed.length == 6) {
            verifyCode(phone, code)
            _codeContent.value = ""
        } else {
            _codeContent.value = code
        }
    }
    /**
     * Success posts the phone paired with the result's `verify` value, which the Pair type allows
     * to be null. Failure only posts an error message and leaves `verifyCodeResult` unchanged.
     */
    fun verifyCode(phone: String, code: String) {
        mAccountLogic.checkVerificationCode(phone, code, AccountLogic.VerificationCodeType.RESET_PASSWORD)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError { _errorMsg.value = handleMsg(it) }
                .doOnSubscribe { _networkRequestStatus.value = NetworkRequestStatus.START }
                .doFinally { _networkRequestStatus.value = NetworkRequestStatus.TERMINATE }
                .doOnSuccess { mOpenSetNewPwEvent.value = phone to it.verify }
                .subscribe(EmptyConsumers.empty())
    }
}
