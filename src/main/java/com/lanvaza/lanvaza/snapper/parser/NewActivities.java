/*
 * Turns a new-activity payload into one NewActivityEvent that pairs the parsed Activity with the
 * id of the object it is bound to.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class NewActivities extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        // The bound id is read from the raw JSON, not from the Activity model, so the payload must
        // carry _boundToObjectId as a string value.
        final String _boundToObjectId = msg.getData().getAsJsonObject().get("_boundToObjectId").getAsString();
        final Activity delta = gson.fromJson(msg.getData(), Activity.class);
        events.add(new NewActivityEvent(delta, _boundToObjectId));
        return events;
    }
}
