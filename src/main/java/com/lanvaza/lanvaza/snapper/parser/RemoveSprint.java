/*
 * Wraps the message data's string value as the id of a new Sprint and emits one RemoveSprintEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.snapper.event.RemoveSprintEvent;

import java.util.Collections;
import java.util.List;

public class RemoveSprint extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> sprintEvent;
        if (message.getData() != null) {
            // The Sprint is a placeholder that holds only the id, and none of its other fields are
            // set.
            Sprint sprint = new Sprint();
            sprint.set_id(message.getData().getAsString());
            sprintEvent= Collections.<Object>singletonList(new RemoveSprintEvent(sprint));
        } else {
            // Immutable empty list when there is no data.
            sprintEvent= Collections.emptyList();
        }
        return sprintEvent;
    }
}
