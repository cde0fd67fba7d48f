package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveProjectTagEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveProjectTagParser extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Null data or data failing r() yields no tag event; otherwise the id is taken whole.
        if (data != null && data.r()) {
            String tagId = data.h().k();
            events.add(new RemoveProjectTagEvent(tagId));
        }
        return events;
    }
}
