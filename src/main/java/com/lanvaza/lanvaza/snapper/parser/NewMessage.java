/*
 * Converts a new-message payload into a chat Message and wraps it in one NewMessageEvent, or
 * returns an empty list when the payload is missing or is not a JSON object.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.*;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class NewMessage extends MessageParser {
    @Override
    public List<Object> parse(com.lanvaza.messaging.core.Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        final Message message = gson.fromJson(msg.getData(), Message.class);
        events.add(new NewMessageEvent(message));
        return events;
    }
}
