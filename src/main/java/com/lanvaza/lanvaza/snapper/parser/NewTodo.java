package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.todo.model.TodoTask;
import com.lanvaza.todo.model.socketevent.NewTodoEvent;

import java.util.ArrayList;
import java.util.List;

public class NewTodo extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Only a JSON object yields an event. Null, primitive or array data gives an empty list
        // rather than an exception.
        if (data != null && data.isJsonObject()) {
            events.add(new NewTodoEvent(gson.fromJson(message.getData(), TodoTask.class)));
        }
        return events;
    }
}
