/*
 * Holds the masked local phone info and the account info for the phone-check flow, so they outlive
 * configuration changes. It also exposes a LiveData flag that screens can post to when the user
 * chooses to type a phone number by hand.
 */
package com.lanvaza.account.check;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.lanvaza.account.model.AccountInfo;

public final class LocalPhoneCheckViewModel extends ViewModel {

    private LoginPhoneInfo maskedPhoneInfo;
    private AccountInfo accountInfo;
    /**
     * Has no value until something posts one, so observers see nothing before the first post.
     */
    private final MutableLiveData<Boolean> onUserTendsToInputPhoneManually = new MutableLiveData();

    public final LoginPhoneInfo getMaskedPhoneInfo() {
        return this.maskedPhoneInfo;
    }

    public final void setMaskedPhoneInfo(LoginPhoneInfo maskedPhoneInfo) {
        this.maskedPhoneInfo = maskedPhoneInfo;
    }

    public final AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public final void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public final MutableLiveData<Boolean> getOnUserTendsToInputPhoneManually() {
        return this.onUserTendsToInputPhoneManually;
    }
}
