/*
 * Emits a RemoveTodoEvent for the numeric "id" field of object message data.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveTodo extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Null, primitive or array data gives an empty list.
        if (data != null && data.isJsonObject()) {
            // The id is read as a long, and false is always passed as the second argument.
            events.add(new RemoveTodoEvent(data.getAsJsonObject().get("id").getAsLong(),false));
        }
        return events;
    }
}
