/*
 * Handles a new smart group by reading the payload's type field. Only for the four custom view
 * types does it deserialize the whole payload into a TaskCustomView and emit one
 * NewTaskCustomViewEvent. Any other type, a missing type, or a missing or non-object payload gives
 * an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonObject;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSmartGroup extends MessageParser {
    /**
     * JSON key whose string value selects how the payload is handled.
     */
    private static final String TYPE = "type";

    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) {
            return events;
        }

        JsonObject jsonObject = msg.getData().getAsJsonObject();
        String type = jsonObject.has(TYPE) ? jsonObject.get(TYPE).getAsString() : null;

        // Returning here matters, since a switch on a null String throws NullPointerException.
        if (StringUtils.isEmpty(type)) return events;
        switch (type) {
            // custom 包含四种类型: "custom", "sprint.custom", "story.custom", "bug.custom"
            case "custom":
            case "sprint.custom":
            case "story.custom":
            case "bug.custom":
                // The payload is mapped whole, type included, so all four custom types share one
                // mapping.
                TaskCustomView taskCustomView = gson.fromJson(msg.getData(), TaskCustomView.class);
                events.add(new NewTaskCustomViewEvent(taskCustomView));
                break;
            default:
                // do nothing
        }

        return events;
    }
}
