/*
 * Pulls the nested notification object out of the message data, deserializes it as an InboxItem
 * and maps it through NotificationMapper. The result is one MessageEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.common.event.MessageEvent;

import app.inbox.InboxItem;
import app.notification.NotificationMapper;

import java.util.ArrayList;
import java.util.List;

public class NotificationParser extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        MessageEvent event = null;
        if (message.getData() != null && message.getData().isJsonObject()) {
            JsonObject object = message.getData().getAsJsonObject();
            // Only the notification key is read, and any other keys in the data are ignored.
            if (object.has("notification")) {
                JsonElement jsonElementNew = object.get("notification");
                InboxItem item = gson.fromJson(jsonElementNew, InboxItem.class);
                event = new MessageEvent(NotificationMapper.toMessage(item));
            }
        }
        // Exactly one event is always returned. When data is missing, is not an object, or lacks
        // notification, an empty MessageEvent stands in.
        events.add(event == null ? new MessageEvent() : event);
        return events;
    }
}
