/*
 * Reads a tag id from primitive message data and emits one RemoveProjectTagEvent carrying it.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveProjectTagEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveProjectTagParser extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Missing, object or array data gives an empty list, so no tag is removed.
        if (data != null && data.isJsonPrimitive()) {
            String tagId = data.getAsJsonPrimitive().getAsString();
            events.add(new RemoveProjectTagEvent(tagId));
        }
        return events;
    }
}
