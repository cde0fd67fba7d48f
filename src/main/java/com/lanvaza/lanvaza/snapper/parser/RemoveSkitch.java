package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveSkitch extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // r() is tried first. Data passing o() instead supplies its id from "_id". Both paths emit
        // the same event type.
        if (data != null && data.r()) {
            String skitchId = data.h().k();
            events.add(new RemoveSkitchEvent(skitchId));
        } else if (data != null && data.o()) {
            String skitchId = data.f().x("_id").k();
            events.add(new RemoveSkitchEvent(skitchId));
        }
        return events;
    }
}
