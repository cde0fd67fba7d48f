package com.lanvaza.lanvaza.lanvaza.service.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiClient;
import com.lanvaza.lanvaza.client.data.PushDevice;
import com.lanvaza.utils.LogUtils;

import java.io.IOException;

/**
 * 服务于 GCM 注册，token 申请，token 注册及订阅 topic
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Each entry is subscribed as /topics/<name>. Messages from topics raise no notification in
     * MyGcmListenerService.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Order matters because both server registration and subscription need the token. The flag
        // becomes true only if all three steps finish, and any exception sets it false.
        try {
            // 获取token
            InstanceID instanceID = InstanceID.getInstance(this);
            // The token is scoped to the sender id from resources.
            String token = instanceID.getToken(getString(R.string.gcmDefaultSenderId),
                    "GCM", null);
            LogUtils.debug(TAG, "GCM Registration Token received");
            // 在 server 端注册token
            registerDevice(token);
            // 订阅 topics
            subscribeTopics(token);
            // Store whether the generated token has been sent to the server.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            LogUtils.error(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent on success and on failure alike. The outcome is in the sentTokenToServer
        // preference.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * 在 Server 上注册 PushDevice
     *
     * @param token GCM token
     */
    private void registerDevice(String token) {
        ApiClient.getInstance().getPushService().register(new PushDevice(token, "gcm"));
    }

    /**
     * Subscribe topics
     *
     * @param token GCM registration token
     * @throws IOException if subscribing fails
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // One failed subscription throws, which leaves the later topics unsubscribed.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }


}
