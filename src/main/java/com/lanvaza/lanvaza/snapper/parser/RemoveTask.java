/*
 * Emits removal events for tasks named by id. An array of ids becomes one RemoveTasksEvent, and
 * any other non-null data becomes a single RemoveTaskEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonArray;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveTask extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        List<Task> taskList = new ArrayList<>();
        if (message.getData() != null) {
            // Example: ["a","b"] gives a RemoveTasksEvent with two Tasks holding only ids "a" and
            // "b". An empty array still emits an event with an empty list.
            if (message.getData().isJsonArray()) {
                JsonArray jsonArray = message.getData().getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    Task task = new Task();
                    task.set_id(jsonArray.get(i).getAsString());
                    taskList.add(task);
                }
                events.add(new RemoveTasksEvent(taskList));
            } else {
                // The non-array data is read as a single id string.
                Task task = new Task();
                task.set_id(message.getData().getAsString());
                events.add(new RemoveTaskEvent(task));
            }
        }
        return events;
    }
}
