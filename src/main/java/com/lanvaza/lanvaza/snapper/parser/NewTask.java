package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message2;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;

import io.reactivex.r_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a message into one NewTasksEvent, whose task list may be empty.
 */
public class NewTask extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        // Null data gives an empty list. Data passing m() maps each element of d() to a Task. Data
        // passing o() becomes one Task. Anything else is empty.
        List<Task> data = message.getData() == null ? Collections.<Task>emptyList() :
                message.getData().m() ?
                        r_2.fromIterable(message.getData().d())
                                .map(jsonElement -> gson.g(jsonElement, Task.class))
                                .toList().c()
                        :
                        message.getData().o() ?
                                Collections.singletonList(gson.g(message.getData(), Task.class)) : Collections.<Task>emptyList();
        // Added even when the list is empty.
        events.add(new NewTasksEvent(data));
        return events;
    }
}
