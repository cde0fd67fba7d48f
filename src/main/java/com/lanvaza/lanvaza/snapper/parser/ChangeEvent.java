/*
 * Maps an event-change message to one UpdateEventEvent that pairs the id from the message intent
 * with an EventDelta parsed from the payload; a null payload gives an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.request.EventDelta;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.UpdateEventEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeEvent extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null) return events;
        // The target id is read from the intent string, not from the payload.
        String id = MessageIntent.stripId(msg.getIntent());
        EventDelta delta = gson.fromJson(msg.getData(), EventDelta.class);
        events.add(new UpdateEventEvent(id, delta));
        return events;
    }
}
