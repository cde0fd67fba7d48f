/*
 * Deserializes a new-sprint payload into a Sprint and returns a list with one NewSprintEvent,
 * holding whatever Gson yields, null included.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.snapper.event.NewSprintEvent;

import java.util.ArrayList;
import java.util.List;

public class NewSprint extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        Sprint sprint = gson.fromJson(msg.getData(), Sprint.class);
        events.add(new NewSprintEvent(sprint));
        return events;
    }
}
