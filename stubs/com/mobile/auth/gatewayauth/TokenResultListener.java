// Stand-in for the carrier number-authentication SDK (com.mobile.auth.gatewayauth, a sign-in service served by no Maven registry): no carrier gateway is reachable here, so every request reports failure.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String dataJson);

    void onTokenFailed(String message);
}
