/*
 * Callbacks to reset a password: request or verify a code, or set a new one.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import com.lanvaza.lanvaza.dto.CountryModel;

public interface IPasswordResetListener {
    void requestGetVCode(CountryModel model, String input, boolean useVoice);
    void verifyCode(CountryModel model, String input, String code);
    void setNewPw(CountryModel model, String input, String code, String newPw);

    /**
     * Takes only the input, with no country model or code.
     */
    void resetWithEmail(String input);
}
