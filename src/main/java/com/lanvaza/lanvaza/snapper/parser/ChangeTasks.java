/*
 * Parses a batch task-change payload, a JSON array, into a list of TaskDelta objects and emits
 * them together as one UpdateTasksEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.lanvaza.snapper.event.UpdateTasksEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeTasks extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null) return events;
        // The anonymous TypeToken subclass keeps the generic element type, so Gson applies the
        // registered TaskDelta deserializer to each element.
        Type listType = new TypeToken<List<TaskDelta>>() {
        }.getType();
        List<TaskDelta> delta = gson.fromJson(msg.getData(), listType);
        // 兼容处理时间被置空的情况
        JsonArray taskList = msg.getData().getAsJsonArray();
        // Deltas and raw array items share indexes, so delta i is checked against item i; for
        // example, a present dueDate key at index 2 that parsed to null gives delta 2 a due date
        // of new Date(0).
        for (int i = 0; i < delta.size(); i++) {
            if (delta.get(i).getStartDate() == null && taskList.get(i).getAsJsonObject().has("startDate")) {
                delta.get(i).setStartDate(new Date(0));
            }
            if (delta.get(i).getDueDate() == null && taskList.get(i).getAsJsonObject().has("dueDate")) {
                delta.get(i).setDueDate(new Date(0));
            }
        }
        events.add(new UpdateTasksEvent(delta));
        return events;
    }
}
