package com.lanvaza.push;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvaza.utils.LogUtils;

import app.notification3.NotificationDispatcher;

/**
 * Hands a message from a push channel other than agoo (Xiaomi) to the notification pipeline in
 * the form PushMessageParser reads: a JSON payload as content is passed on as it is; otherwise the
 * content is the title and the routing ids go under "exts".
 */
public class MessageRouter {

    private static final MessageRouter INSTANCE = new MessageRouter();

    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    public void route(Context context, String content, String objectId, String objectType,
                      String objectSubType, String description) {
        String payload;
        try {
            if (content != null && content.trim().startsWith("{")) {
                payload = new JSONObject(content).toString();
            } else {
                JSONObject exts = new JSONObject()
                        .put("_objectId", objectId)
                        .put("objectType", objectType)
                        .put("objectSubType", objectSubType)
                        .put("description", description);
                payload = new JSONObject().put("title", content).put("exts", exts).toString();
            }
        } catch (JSONException e) {
            LogUtils.error("MessageRouter", "bad push payload", e);
            return;
        }
        NotificationDispatcher.getInstance().onMessageReceived(context, payload,
                new Intent().putExtra("body", payload));
    }
}
