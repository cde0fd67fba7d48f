/*
 * Converts a message-change notification into one ChangeMessageEvent whose chat Message delta is
 * stamped with the id stripped from the intent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.*;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;

import java.util.Collections;
import java.util.List;

public class ChangeMessage extends MessageParser {
    @Override
    public List<Object> parse(com.lanvaza.messaging.core.Message msg) {
        final Message delta = gson.fromJson(msg.getData(), Message.class);
        // Gson returns null for a null or JSON-null payload, so that case returns an immutable
        // empty list.
        if (delta == null) {
            return Collections.emptyList();
        }
        // Set after parsing, so the intent's id replaces any _id the payload held.
        delta.set_id(MessageIntent.stripId(msg.getIntent()));
        return Collections.singletonList(new ChangeMessageEvent(delta));
    }
}
