/*
 * Recognises a read-all notification whose payload is a JSON string and emits one
 * ReadAllMessagesEvent for the conversation id it names; any other shape gives an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * socket data
 * {@code
 * {
 *   "data": "readAll:_conversationId"
 * }
 * }
 */
public class ChangeMessages extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null) return events;
        if (!msg.getData().isJsonPrimitive()) return events;
        String content = msg.getData().getAsJsonPrimitive().getAsString();
        // matches() needs the whole string to fit, and \w+ admits only ASCII letters, digits and
        // underscores, so "readAll:abc123" gives id "abc123", while "readAll:abc-1" or "readAll:"
        // gives no event.
        final Matcher matcher = Pattern.compile("readAll:(\\w+)").matcher(content);
        if (matcher.matches()) {
            String conversationId = matcher.group(1);
            events.add(new ReadAllMessagesEvent(conversationId));
        }
        return events;
    }
}
