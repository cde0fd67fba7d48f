package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.RemoveTestCaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits a RemoveTestCaseEvent when the message data is a primitive.
 */
public class RemoveTestCaseParser extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        if (data != null && data.isJsonPrimitive()) {
            // The id comes from the message intent via MessageIntent.stripId, not from the data.
            // The data only decides whether an event is produced.
            String testCaseId = MessageIntent.stripId(message.getIntent());
            events.add(new RemoveTestCaseEvent(testCaseId));
        }
        return events;
    }
}
