/*
 * Reads an id from primitive message data and emits one RemoveActivityEvent for it.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveActivities extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Missing, object or array data yields an empty list, so nothing is removed.
        if (data != null && data.isJsonPrimitive()) {
            String messageId = data.getAsJsonPrimitive().getAsString();
            events.add(new RemoveActivityEvent(messageId));
        }
        return events;
    }
}
