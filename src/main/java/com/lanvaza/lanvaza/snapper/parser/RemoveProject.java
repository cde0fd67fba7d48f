/*
 * Reads a project id from primitive message data and emits a RemoveOrQuitProjectEvent for it.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveOrQuitProjectEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveProject extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Missing, object or array data yields an empty list instead of an event.
        if (data != null && data.isJsonPrimitive()) {
            String projectId = data.getAsJsonPrimitive().getAsString();
            events.add(new RemoveOrQuitProjectEvent(projectId));
        }
        return events;
    }
}
