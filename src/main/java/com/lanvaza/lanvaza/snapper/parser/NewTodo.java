package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.todo.model.TodoTask;
import com.lanvaza.todo.model.socketevent.NewTodoEvent;

import java.util.ArrayList;
import java.util.List;

public class NewTodo extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Only non-null data passing o() yields an event; otherwise the list stays empty.
        if (data != null && data.o()) {
            events.add(new NewTodoEvent(gson.g(message.getData(), TodoTask.class)));
        }
        return events;
    }
}
