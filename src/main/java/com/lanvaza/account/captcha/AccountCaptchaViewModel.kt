/*
 * Fetches a captcha challenge from the account service and checks the user's answer, posting each
 * outcome to LiveData. captchaNum and captchaLang are read at each request, so setCaptchaNum and
 * setCaptchaLang only affect calls made after them. The CaptchaRes posted by getCaptchaSetup can
 * be given to getCaptchaDataList. That method turns each of its values into a CaptchaData whose
 * image URL is built from the service's auth URL, the uid, the language and the value's position.
 */
package com.lanvaza.account.captcha

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.account.tools.LanguageUtil
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider
import unnamed.errorMessage

class AccountCaptchaViewModel(val app: Application) : AndroidViewModel(app) {
    private var captchaNum = DEFAULT_CAPTCHA_NUM
    private var captchaLang = LANG_ZH
    private val accountLogic = AccountLogic()

    val captchaResLiveData = MutableLiveData<CaptchaRes>()
    val captchaValidLiveData = MutableLiveData<CaptchaValidRes>()
    val errorLiveData = MutableLiveData<String>()

    init {
        // Only LANG_ZH or LANG_EN is picked here. setCaptchaLang can later store any string, and
        // that string goes into requests and image URLs as is.
        captchaLang = if (LanguageUtil.isZh(app)) LANG_ZH else LANG_EN
    }

    /**
     * The path is appended straight after authServiceUrl, so that URL must end with a separator.
     * With uid "u1", lang "en" and index 2, the result is authServiceUrl followed by
     * "captcha/image?uid=u1&lang=en&index=2".
     */
    private fun getCaptchaImageUrl(uid: String, index: Int): String {
        val authServiceUrl = AccountApiFactory.getConfig().authServiceUrl
        return StringBuffer().append(authServiceUrl)
                .append("captcha/image?").append("uid=").append(uid)
                .append("&").append("lang=").append(captchaLang)
                .append("&").append("index=").append(index).toString()
    }

    /**
     * Returns an empty list if res, its uid or its values is null. Otherwise it returns one entry
     * per value, in order, each carrying the same uid; values [a, b] get image indexes 0 and 1.
     */
    fun getCaptchaDataList(res: CaptchaRes?): List<CaptchaData> {
        val dataList: MutableList<CaptchaData> = mutableListOf()
        res ?: return dataList
        val uid = res.uid ?: return dataList
        val values = res.values ?: return dataList
        values.forEachIndexed { index, s ->
            dataList.add(CaptchaData().apply {
                this.uid = uid
                captchaValue = s
                captchaImageUrl = getCaptchaImageUrl(uid, index)
            })
        }
        return dataList
    }

    fun getCaptchaSetup() {
        // Reads captchaNum and captchaLang when called. The response goes to captchaResLiveData
        // and any error message to errorLiveData, on the main thread that LiveData requires.
        accountLogic.getCaptchaSetup(captchaNum.toString(), captchaLang).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError { errorLiveData.value = it.errorMessage(app) }
                .doOnSuccess { captchaResLiveData.value = it }
                .subscribe(EmptyConsumers.empty())
    }

    /**
     * Sends the user's answer with the current captchaNum and captchaLang. The result goes to
     * captchaValidLiveData, and errors go to errorLiveData.
     */
    fun getCaptchaValid(uid: String, captchaValue: String) {
        accountLogic.getCaptchaValid(captchaNum.toString(), captchaLang, uid, captchaValue).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError { errorLiveData.value = it.errorMessage(app) }
                .doOnSuccess { captchaValidLiveData.value = it }
                .subscribe(EmptyConsumers.empty())
    }

    fun setCaptchaLang(lang: String) {
        captchaLang = lang
    }

    fun setCaptchaNum(captchaNum: Int) {
        this.captchaNum = captchaNum
    }

    open class CaptchaData {
        var uid: String? = null
        var captchaValue: String? = null
        var captchaImageUrl: String? = null
    }

    companion object {
        const val DEFAULT_CAPTCHA_NUM = 5
        const val LANG_ZH = "zh"
        const val LANG_EN = "en"
    }
}
