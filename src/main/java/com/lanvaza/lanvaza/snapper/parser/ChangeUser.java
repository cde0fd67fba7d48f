/*
 * Deserializes a user-change payload directly into a CrossNotifyEvent, which itself becomes the
 * emitted event. It is added only when both the object and its cross-notify content are non-null;
 * otherwise the list is empty.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.CrossNotifyEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeUser extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        CrossNotifyEvent crossNotifyEvent = gson.fromJson(msg.getData(), CrossNotifyEvent.class);
        if (null != crossNotifyEvent && null != crossNotifyEvent.getCrossNotify()) {
            events.add(crossNotifyEvent);
        }
        return events;
    }
}
