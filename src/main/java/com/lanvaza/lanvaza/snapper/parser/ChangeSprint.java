/*
 * Turns a sprint-change payload into one ChangeSprintEvent whose SprintDelta gets the id stripped
 * from the intent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.scrum.SprintDelta;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.ChangeSprintEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeSprint extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        String id = MessageIntent.stripId(msg.getIntent());
        SprintDelta delta = gson.fromJson(msg.getData(), SprintDelta.class);
        // Gson returns null for a null or JSON-null payload, so this returns the empty list before
        // set_id could be called on null.
        if (delta == null) return events;
        delta.set_id(id);
        events.add(new ChangeSprintEvent(delta));
        return events;
    }
}
