/*
 * Turns an activity-change socket message into one ChangeActivitiesEvent that carries the
 * activity's id, comment and link preview, or into an empty list when the payload is absent or is
 * not a JSON object.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeActivities extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null || !msg.getData().isJsonObject()) return events;
        final Activity activity = gson.fromJson(msg.getData(), Activity.class);
        // The event keeps only these three values taken from the parsed Activity, not the Activity
        // itself.
        events.add(new ChangeActivitiesEvent(activity.get_id(), activity.getContent().getComment(),
                activity.getContent().getHrefPreview()));
        return events;
    }
}
