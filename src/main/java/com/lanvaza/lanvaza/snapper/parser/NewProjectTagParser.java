/*
 * Deserializes a new-project-tag payload into a ProjectTag and emits one NewProjectTagEvent for
 * it; a missing or non-object payload gives an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.snapper.event.NewProjectTagEvent;

import java.util.ArrayList;
import java.util.List;

public class NewProjectTagParser extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        ProjectTag projectTag = gson.fromJson(msg.getData(), ProjectTag.class);
        events.add(new NewProjectTagEvent(projectTag));
        return events;
    }
}
