/*
 * Emits a RemoveSkitchEvent for an id that may arrive as a bare primitive or inside an object.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveSkitch extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // The primitive form is the id itself.
        if (data != null && data.isJsonPrimitive()) {
            String skitchId = data.getAsJsonPrimitive().getAsString();
            events.add(new RemoveSkitchEvent(skitchId));
        } else if (data != null && data.isJsonObject()) {
            String skitchId = data.getAsJsonObject().get("_id").getAsString();
            events.add(new RemoveSkitchEvent(skitchId));
        }
        return events;
    }
}
