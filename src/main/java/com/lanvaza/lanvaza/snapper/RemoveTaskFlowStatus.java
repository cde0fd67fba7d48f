/*
 * Parses a pushed message into a one-item list holding a RemoveTaskFlowStatusEvent for the id left
 * after its intent prefix is removed.
 */
package com.lanvaza.lanvaza.snapper;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskFlowStatusEvent;
import com.lanvaza.lanvaza.snapper.parser.MessageParser;

import java.util.ArrayList;
import java.util.List;

public final class RemoveTaskFlowStatus extends MessageParser {

    @Override
    public List<Object> parse(Message message) {
        List<Object> objects = new ArrayList<>();
        String intent = message == null ? null : message.getIntent();
        // For example, ":remove:taskflowstatus/abc" matches REMOVE_TASKFLOWSTATUS and yields
        // "abc".
        String objectId = MessageIntent.stripId(intent);

        if (objectId != null) {
            objects.add(new RemoveTaskFlowStatusEvent(objectId));
        }
        return objects;
    }
}
