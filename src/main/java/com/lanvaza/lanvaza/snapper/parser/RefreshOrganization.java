package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent;

import java.util.ArrayList;
import java.util.List;

public class RefreshOrganization extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        k_2 data = message.getData();
        // The organization id feeds a workspace event; null data or data failing r() yields no
        // event.
        if (data != null && data.r()) {
            String organizationId = data.h().k();
            events.add(new RefreshWorkspaceEvent(organizationId));
        }
        return events;
    }
}
