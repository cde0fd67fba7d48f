/*
 * Reads an organization id from primitive message data and emits it as a RefreshWorkspaceEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent;

import java.util.ArrayList;
import java.util.List;

public class RefreshOrganization extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        JsonElement data = message.getData();
        // Missing, object or array data yields an empty list instead of an event.
        if (data != null && data.isJsonPrimitive()) {
            String organizationId = data.getAsJsonPrimitive().getAsString();
            events.add(new RefreshWorkspaceEvent(organizationId));
        }
        return events;
    }
}
