/*
 * Holds the contact details and token for the abnormal-login screen, exposing each detail as
 * LiveData. setInfo stores only non-empty values, so only those emit and cause the screen to show
 * the matching option. An email that starts with "accounts_" and ends with "@mail.service.example"
 * is never stored.
 */
package com.lanvaza.account.abnormallogin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class AbnormalAccountLoginViewModel(mApplication: Application) : AndroidViewModel(mApplication) {

    private val phoneNumber = MutableLiveData<String>()

    private val email = MutableLiveData<String>()

    private val countryCode = MutableLiveData<String>()

    /**
     * Set only by setInfo; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var verifyToken: String

    fun getPhoneNumber(): MutableLiveData<String> {
        return phoneNumber
    }

    fun getEmail(): MutableLiveData<String> {
        return email
    }

    fun getCountryCode(): MutableLiveData<String> {
        return countryCode
    }

    fun setInfo(phone: String?, emailAddress: String?, code: String?, verifyToken: String) {
        // Null, empty and "accounts_…@mail.service.example" addresses leave email without a value,
        // so its observer never fires.
        if (!emailAddress.isNullOrEmpty() && !(emailAddress.startsWith("accounts_") && emailAddress.endsWith("@mail.service.example"))) {
            email.value = emailAddress
        }
        if (!code.isNullOrEmpty()) {
            countryCode.value = code
        }
        if (!phone.isNullOrEmpty()) {
            phoneNumber.value = phone
        }
        // The token is stored even when it is empty.
        this.verifyToken = verifyToken
    }
}
