/*
 * Receives Firebase Cloud Messaging events. For each incoming message it logs the sender and the
 * data map, reads the message, _objectId, objectType and objectSubType entries, and tries to pull
 * a skitchId out of the JSON in the content entry. It then hands all of them to
 * PushNotificationHandler to show a notification. The sent, send-error and deleted callbacks only
 * log.
 */
package com.lanvaza.lanvaza.lanvaza.service.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.push.PushNotificationHandler;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String from = remoteMessage.getFrom();

        Logger.d(TAG, "FCM remote message from: " + from);
        Logger.d(TAG, "FCM remote message data: " + data);

        // 处理收到的消息
        final String message = data.get("message");
        // Map.get gives null for any key the message lacks, so any of these fields can reach
        // showNotification as null.
        final String _objectId = data.get("_objectId");
        final String objectType = data.get("objectType");
        final String objectSubType = data.get("objectSubType");
        String skitchId = null;

        String jsonString = data.get("content");

        // An empty or absent content entry skips parsing and leaves skitchId null. For example,
        // content {"skitchId":"a1"} yields "a1", while a JSON array, or an object without that
        // key, also leaves it null.
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JsonElement jsonElement = new JsonParser().parse(jsonString);
                if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("skitchId")) {
                    skitchId = jsonElement.getAsJsonObject().get("skitchId").getAsString();
                }
            } catch (Exception e) {
                // malformed content carries no skitch id
            }
        }

        // The service itself is passed as the context, followed by the fields read above in their
        // fixed order.
        PushNotificationHandler.getInstance().showNotification(this, message, _objectId,
                objectType, objectSubType, skitchId);
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Logger.d(TAG, "Message sent, msgId: " + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Logger.d(TAG, String.format("Error occurs while sending message, msgId: %s, error: %s", msgId, exception));
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.d(TAG, "Message deleted.");
    }

}
