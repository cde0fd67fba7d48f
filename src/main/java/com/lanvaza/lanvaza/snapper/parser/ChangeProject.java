/*
 * Builds one ChangeProjectEvent from a project-change payload, pairing a ProjectDelta with the
 * project id taken from the intent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.response.ProjectDelta;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeProject extends MessageParser {
    @Override
    public List<Object> parse(final Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        final String projectId = MessageIntent.stripId(msg.getIntent());
        ProjectDelta delta = gson.fromJson(msg.getData(), ProjectDelta.class);

        // The shared EMPTY constant is the receiver of equals, so a null delta from Gson compares
        // without a null receiver; a delta equal to EMPTY returns the empty list instead of an
        // event.
        if (ProjectDelta.EMPTY.equals(delta)) return events;
        events.add(new ChangeProjectEvent(delta, projectId));
        return events;
    }
}
