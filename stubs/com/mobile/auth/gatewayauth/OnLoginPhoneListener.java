// Stand-in for the carrier number-authentication SDK (com.mobile.auth.gatewayauth, a sign-in service served by no Maven registry): no carrier gateway is reachable here, so every request reports failure.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(LoginPhoneInfo info);

    void onGetFailed(String err);
}
