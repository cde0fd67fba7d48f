/*
 * Deserializes a project-tag-change payload into a ProjectTag and wraps it in one
 * ChangeProjectTagEvent; a missing or non-object payload gives an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectTagEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeProjectTagParser extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        // The whole payload maps onto the tag, and no id is taken from the intent.
        ProjectTag projectTag = gson.fromJson(msg.getData(), ProjectTag.class);
        events.add(new ChangeProjectTagEvent(projectTag));
        return events;
    }
}
