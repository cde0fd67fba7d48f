package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RemoveOrQuitProjectEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveProject extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // Emits the same RemoveOrQuitProjectEvent as QuitProject, with the same id extraction;
        // null or non-r() data yields nothing.
        if (data != null && data.r()) {
            String projectId = data.h().k();
            events.add(new RemoveOrQuitProjectEvent(projectId));
        }
        return events;
    }
}
