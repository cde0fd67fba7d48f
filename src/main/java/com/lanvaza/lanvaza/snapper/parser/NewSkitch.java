/*
 * Turns a new-skitch payload into a Skitch and wraps it in one NewSkitchEvent, returning an empty
 * list when the payload is missing or is not a JSON object.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Skitch;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;

import java.util.ArrayList;
import java.util.List;

public class NewSkitch extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        final Skitch skitch = gson.fromJson(msg.getData(), Skitch.class);
        events.add(new NewSkitchEvent(skitch));
        return events;
    }
}
