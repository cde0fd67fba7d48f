package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.k_2;
import com.google.gson.m_2;
import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.common.event.MessageEvent;

import app.inbox.InboxItem;
import app.notification.NotificationMapper;

import java.util.ArrayList;
import java.util.List;

public class NotificationParser extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        List<Object> events = new ArrayList<>();
        MessageEvent event = null;
        // Without data passing o() and a "notification" key, no item is built.
        if (message.getData() != null && message.getData().o()) {
            m_2 object = message.getData().f();
            if (object.B("notification")) {
                k_2 jsonElementNew = object.x("notification");
                InboxItem item = gson.g(jsonElementNew, InboxItem.class);
                event = new MessageEvent(NotificationMapper.toMessage(item));
            }
        }
        // Exactly one event is always returned; when nothing was parsed, an empty MessageEvent is
        // added instead.
        events.add(event == null ? new MessageEvent() : event);
        return events;
    }
}
