/*
 * Turns a primitive message payload into a removal event. The payload is either a single message
 * id or one of three reserved bulk-removal keywords.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveAllChatMessageEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllNormalMessageEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllSnoozeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveMessage extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();

        JsonElement data = message.getData();
        // Data that is missing or not a primitive yields an empty list.
        if (data != null && data.isJsonPrimitive()) {
            String messageId = data.getAsJsonPrimitive().getAsString();
            // The keywords are matched exactly and case-sensitively before the value is treated as
            // an id. Example: "removeAll:later" gives RemoveAllSnoozeMessageEvent, while "abc123"
            // gives RemoveMessageEvent("abc123").
            if (messageId.equals("removeAll:private")) {
                events.add(new RemoveAllChatMessageEvent());
            } else if (messageId.equals("removeAll:later")) {
                events.add(new RemoveAllSnoozeMessageEvent());
            } else if (messageId.equals("removeAll:normal")) {
                events.add(new RemoveAllNormalMessageEvent());
            } else {
                events.add(new RemoveMessageEvent(messageId));
            }
        }

        return events;
    }
}
