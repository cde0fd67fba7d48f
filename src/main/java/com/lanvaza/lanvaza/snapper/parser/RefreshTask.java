/*
 * Wraps a primitive id from the message data in one NewRepeatedTaskEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.NewRepeatedTaskEvent;

import java.util.Collections;
import java.util.List;

public class RefreshTask extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events;
        // Both branches return immutable lists, unlike the ArrayList the other parsers here
        // return. Other data shapes give no event.
        if(message.getData() != null && message.getData().isJsonPrimitive()){
            events = Collections.<Object>singletonList(new NewRepeatedTaskEvent(message.getData().getAsString()));
        }else {
            events = Collections.emptyList();
        }
        return events;
    }
}
