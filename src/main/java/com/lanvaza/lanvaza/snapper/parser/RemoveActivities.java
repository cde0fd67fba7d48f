package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveActivities extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Null data or data failing r() yields nothing; the id, held in messageId, names the
        // activity.
        if (data != null && data.r()) {
            String messageId = data.h().k();
            events.add(new RemoveActivityEvent(messageId));
        }
        return events;
    }
}
