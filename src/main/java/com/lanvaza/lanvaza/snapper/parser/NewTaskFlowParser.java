/*
 * Deserializes the message data as a single TaskFlow with the inherited gson instance and returns
 * it wrapped in one NewTaskFlowEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowEvent;

import java.util.ArrayList;
import java.util.List;

public class NewTaskFlowParser extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        // The data's JSON shape is not checked before gson reads it.
        TaskFlow data = gson.fromJson(message.getData(), TaskFlow.class);
        events.add(new NewTaskFlowEvent(data));
        return events;
    }
}
