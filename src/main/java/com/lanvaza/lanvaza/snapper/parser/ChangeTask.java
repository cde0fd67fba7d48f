/*
 * Fans one task-change payload out into several events: an optional like update, optional
 * start-date and due-date updates, a mandatory UpdateTaskEvent with the full TaskDelta, and a
 * custom-field update when the payload parses into a Task with custom fields. The same JSON is
 * read three ways: as raw JSON for likes and dates, as a TaskDelta through its registered
 * deserializer, and as a Task. Events are added to the list in that order.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomFieldEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.snapper.model.LikeDelta;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeTask extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null) return events;
        // This single intent id is shared by every event built below.
        String id = MessageIntent.stripId(msg.getIntent());
        TaskDelta delta = gson.fromJson(msg.getData(), TaskDelta.class);
        JsonObject topicData = msg.getData().getAsJsonObject();
        // A like event is built only when both keys exist with a primitive count and an array of
        // users.
        if (topicData.has("likesCount") && topicData.has("likesGroup")) {
            JsonElement likesCount = topicData.get("likesCount");
            JsonElement likesGroup = topicData.get("likesGroup");
            if (likesCount.isJsonPrimitive() && likesGroup.isJsonArray()) {
                Integer likesCountVal = likesCount.getAsInt();
                List<SimpleUser> likeUsers = new ArrayList<>();
                // Null or non-object entries are skipped, so a count of 3 with a group of [user,
                // null, user] gives a LikeDelta of 3 with two users.
                for (JsonElement likeUser : likesGroup.getAsJsonArray()) {
                    if (likeUser != null && likeUser.isJsonObject()) {
                        likeUsers.add(gson.fromJson(likeUser, SimpleUser.class));
                    }
                }
                events.add(new UpdateLikeEvent(id, new LikeDelta(likesCountVal, likeUsers)));
            }
        }
        // 返回了startDate，需要更新
        if (topicData.has("startDate")) {
            JsonElement startDateElement = msg.getData().getAsJsonObject().get("startDate");
            // Parsed with the shared Gson directly, so a JSON null here gives the event a null
            // Date, while the delta below gets the epoch instead.
            Date startDate = gson.fromJson(startDateElement, Date.class);
            events.add(new UpdateStartDateEvent(id, startDate));
        }

        // 返回了dueDate，需要更新
        if (topicData.has("dueDate")) {
            JsonElement dueDateElement = msg.getData().getAsJsonObject().get("dueDate");
            Date dueDate = gson.fromJson(dueDateElement, Date.class);
            events.add(new UpdateDueDateEvent(id, dueDate));
        }

        // 当delta中startDate没有解析到，但jsonObject中又有该字段，说明时间被置空
        if (delta.getStartDate() == null && msg.getData().getAsJsonObject().has("startDate")) {
            // Epoch zero marks a key that is present but did not parse, keeping it distinct from
            // an absent key, which stays null.
            delta.setStartDate(new Date(0));
        }

        if (delta.getDueDate() == null && msg.getData().getAsJsonObject().has("dueDate")) {
            delta.setDueDate(new Date(0));
        }

        events.add(new UpdateTaskEvent(id, delta));
        // Parsed a second time as a Task; the custom-field event carries that whole Task.
        Task task = gson.fromJson(msg.getData(), Task.class);
        if (task.getCustomfields() != null) {
            events.add(new UpdateTaskCustomFieldEvent(id, task));
        }
        return events;
    }
}
