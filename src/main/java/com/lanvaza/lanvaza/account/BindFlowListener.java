package com.lanvaza.lanvaza.account;

import com.lanvaza.account.model.CountryModel;

/**
 * The steps of binding a phone number that BindMobileInputFragment and BindVerifyCodeFragment hand
 * to their host (BindMobileActivity).
 */
public interface BindFlowListener {
    /**
     * Sends a code to the number once the captcha (captchaId) was passed; first is true for the
     * first request and false when the code is sent again.
     */
    void bindPhone(CountryModel country, String phoneNumber, String captchaId, boolean first);

    /** Checks the code sent to the number and binds the number to the account. */
    void verifyCode(CountryModel country, String phoneNumber, String code);
}
