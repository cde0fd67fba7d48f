package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.todo.model.TodoTask;
import com.lanvaza.todo.model.socketevent.ChangeTodoEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeTodo extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        events.add(new ChangeTodoEvent(gson.fromJson(msg.getData(), TodoTask.class)));
        return events;
    }
}
