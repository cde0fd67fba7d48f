package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveWork extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Null data or data failing r() gives an empty list; otherwise the id is taken whole.
        if (data != null && data.r()) {
            String workId = data.h().k();
            events.add(new RemoveWorkEvent(workId));
        }
        return events;
    }
}
