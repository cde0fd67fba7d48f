/*
 * Receives GCM downstream messages and turns those sent directly to this device into
 * notifications. It reads the message text, object id and object type from the payload. The send,
 * send-error and deleted-message callbacks only log after the default handling.
 */
package com.lanvaza.lanvaza.lanvaza.service.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.lanvaza.util.PushHelper;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = MyGcmListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        LogUtils.debug(TAG, "gcm from: " + from);
        LogUtils.debug(TAG, "gcm bundle: " + data);
        String message = data.getString("message");
        String objectId = data.getString("_objectId");
        String objectType = data.getString("objectType");
        // Messages whose sender starts with /topics/ arrive through a topic subscription and are
        // logged but never shown. Direct messages go to PushHelper even when payload keys are
        // missing, which then arrive as null.
        if (!from.startsWith("/topics/")) {
            PushHelper.showNotification(this, message, objectId, objectType);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        LogUtils.debug(TAG, "Message sent, msgId: " + msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        super.onSendError(msgId, error);
        LogUtils.debug(TAG, "Error occurs while sending message, msgId: " + msgId + ", error: " + error);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtils.debug(TAG, "Message deleted.");
    }
}
