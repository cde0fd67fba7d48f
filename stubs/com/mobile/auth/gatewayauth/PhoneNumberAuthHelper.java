// Stand-in for the carrier number-authentication SDK (com.mobile.auth.gatewayauth, a sign-in service served by no Maven registry): no carrier gateway is reachable here, so every request reports failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    /** Answers on the main thread, as the SDK does: there is no carrier gateway, so it fails. */
    public void getLoginMaskPhone(int timeoutMillis, final OnLoginPhoneListener listener) {
        final String reason = sdkInfo == null ? "SDK info not set" : "no carrier gateway";
        handler.post(() -> listener.onGetFailed(reason));
    }

    public void getLoginToken(int timeoutMillis, final TokenResultListener listener) {
        handler.post(() -> listener.onTokenFailed("no carrier gateway"));
    }
}
