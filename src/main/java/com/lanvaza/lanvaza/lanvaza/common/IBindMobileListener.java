/*
 * Callbacks to request a code, optionally by voice, then verify it for a country model and input.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import com.lanvaza.lanvaza.dto.CountryModel;

public interface IBindMobileListener {
    void requestGetVCode(CountryModel model, String input, boolean useVoice);
    void verifyCode(CountryModel model, String input, String code);
}
