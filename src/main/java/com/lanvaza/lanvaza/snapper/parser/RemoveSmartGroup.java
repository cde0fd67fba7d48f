/*
 * Emits a RemoveTaskCustomViewEvent for the "_id" found in object message data, or an empty list
 * otherwise.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveSmartGroup extends MessageParser {
    /**
     * Key read from the data object to find the id of the entry to remove.
     */
    private static final String ID = "_id";

    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        if (data != null && data.isJsonObject()) {
            JsonObject object = message.getData().getAsJsonObject();
            // An object without "_id" yields no event rather than an exception.
            if (object.has(ID)) {
                String insistentId = object.get(ID).getAsString();
                events.add(new RemoveTaskCustomViewEvent(insistentId));
            }
        }
        return events;
    }
}
