/*
 * Toggles WeChat and third-party register controls and resets the action bar.
 */
package com.lanvaza.account.check;

public interface PreCheckView {
    void showWechat();

    void hideWechat();

    void resetActionBar();

    void showThirdPartyRegister();

    void hideThirdPartyRegister();
}
