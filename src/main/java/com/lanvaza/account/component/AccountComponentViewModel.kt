/*
 * Parses the text typed into the account field into a country code and a number or email, and
 * exposes whether the code should be shown.
 */
package com.lanvaza.account.component

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.account.mapIfChange
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ValidationUtils
import java.util.regex.Pattern

internal class AccountComponentViewModel : ViewModel() {

    val emailOrPhoneContent = MutableLiveData<String>()
    val countryCode = MutableLiveData<Int>()

    private val simplePattern = Pattern.compile("\\+\\d+")
    private val codePattern = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)")

    @MainThread
    fun getEmailOrPhoneContent(): LiveData<String> = emailOrPhoneContent

    /**
     * Example: "+8613800" yields content "8613800" with the code kept; "+86-13800" sets the code
     * to 86 and content "13800"; any other text, such as an email, is stored as typed. Setting
     * LiveData values here requires the main thread.
     */
    fun changeEmailOrPhoneContent(content: String) {
        if (simplePattern.matcher(content).matches()) {
            emailOrPhoneContent.value = content.substring(1)
        } else {
            val matcher = codePattern.matcher(content)
            if (matcher.matches()) {
                try {
                    countryCode.value = matcher.group(1).toInt()
                    emailOrPhoneContent.value = matcher.group(2)
                } catch (e: NumberFormatException) {
                    LogUtils.error(TAG, e, e)
                }
            } else {
                emailOrPhoneContent.value = content
            }
        }
    }

    fun initCountryCode(code: Int) {
        countryCode.value = code
    }

    @MainThread
    fun isCountryCodeVisible(): LiveData<Boolean> = emailOrPhoneContent.mapIfChange {
        ValidationUtils.isDigits(it)
    }

    fun updateCountryCode(code: Int) {
        countryCode.value = code
    }

    companion object {
        private val TAG = AccountComponentViewModel::class.java.simpleName
    }
}
