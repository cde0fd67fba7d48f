/*
 * Converts a new-task message into exactly one NewTasksEvent, whose Task list is deserialized from
 * the message data with the inherited gson instance.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewTask extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        // An array becomes one Task per element, and a single object becomes a one-item list.
        // Null, primitive or JSON null data becomes an empty list. The Observable only maps
        // elements, and blockingGet returns on the calling thread. Example: data [{...},{...}]
        // gives two Tasks.
        List<Task> data = message.getData() == null ? Collections.<Task>emptyList() :
                message.getData().isJsonArray() ?
                        Observable.fromIterable(message.getData().getAsJsonArray())
                                .map(jsonElement -> gson.fromJson(jsonElement, Task.class))
                                .toList().blockingGet()
                        :
                        message.getData().isJsonObject() ?
                                Collections.singletonList(gson.fromJson(message.getData(), Task.class)) : Collections.<Task>emptyList();
        // The event is added even when the list is empty, so callers always receive one event.
        events.add(new NewTasksEvent(data));
        return events;
    }
}
