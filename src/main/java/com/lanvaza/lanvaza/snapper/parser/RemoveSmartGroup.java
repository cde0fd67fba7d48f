package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.google.gson.m_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveSmartGroup extends MessageParser {
    /**
     * Key under which the removed view's id is read.
     */
    private static final String ID = "_id";

    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Data that is null or fails o() yields no event.
        if (data != null && data.o()) {
            m_2 object = message.getData().f();
            // An object without "_id" yields no event instead of failing.
            if (object.B(ID)) {
                String insistentId = object.x(ID).k();
                events.add(new RemoveTaskCustomViewEvent(insistentId));
            }
        }
        return events;
    }
}
