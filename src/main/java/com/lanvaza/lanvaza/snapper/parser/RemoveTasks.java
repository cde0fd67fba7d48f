/*
 * Deserializes the message data as a list of Task and returns it in one immutable-list
 * RemoveTasksEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.reflect.TypeToken;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class RemoveTasks extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        // The anonymous TypeToken subclass keeps the generic List<Task> type that erasure would
        // otherwise drop, so gson builds Task elements.
        Type type = new TypeToken<List<Task>>(){}.getType();
        List<Task> deltas = gson.fromJson(message.getData(), type);
        return Collections.<Object>singletonList(new RemoveTasksEvent(deltas));
    }
}
