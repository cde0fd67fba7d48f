/*
 * Reads a message id from primitive message data and emits one RefreshMessageEvent carrying it.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RefreshMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class RefreshMessage extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Non-primitive or missing data yields an empty list, so nothing is refreshed.
        if (data != null && data.isJsonPrimitive()) {
            String messageId = data.getAsJsonPrimitive().getAsString();
            events.add(new RefreshMessageEvent(messageId));
        }
        return events;
    }
}
