/*
 * Callbacks for a tapped third-party account and the protocol-checked state.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.model.ThirdAccount;

public interface OnClickThirdAccountListener {
    void clickThirdAccount(ThirdAccount thirdAccount);
    boolean isCheckedProtocol();
}
