/*
 * Reacts to a refreshed Firebase instance token by reading the current token and registering it
 * through the app's API as a push device of type "gcm".
 */
package com.lanvaza.lanvaza.lanvaza.service.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanvaza.client.api.ApiClient;
import com.lanvaza.model.request.PushDevice;
import com.lanvaza.util.Logger;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDListenerService";

    @Override
    public void onTokenRefresh() {
        // 拿到令牌
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value.
        Logger.d(TAG, "Refreshed token");

        // 发送令牌到应用服务器
        uploadToken(token);
    }

    /**
     * Wraps the token in a PushDevice tagged "gcm" for the API client's registerPushDevice call.
     */
    private void uploadToken(String deviceToken) {
        ApiClient.getInstance().getApi().registerPushDevice(
                new PushDevice(deviceToken, "gcm"));
    }
}
