package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveTodo extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Reads "id" rather than "_id"; null data or data failing o() yields nothing.
        if (data != null && data.o()) {
            events.add(new RemoveTodoEvent(data.f().x("id").i(),false));
        }
        return events;
    }
}
