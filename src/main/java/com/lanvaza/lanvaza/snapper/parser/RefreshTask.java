package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.NewRepeatedTaskEvent;

import java.util.Collections;
import java.util.List;

public class RefreshTask extends MessageParser {
    @Override
    public List<Object> parse(Message2 message) {
        // Both branches return fixed-size lists from Collections, so callers cannot add to the
        // result as they can with the other parsers' ArrayList.
        List<Object> events;
        if(message.getData() != null && message.getData().r()){
            events = Collections.<Object>singletonList(new NewRepeatedTaskEvent(message.getData().k()));
        }else {
            events = Collections.emptyList();
        }
        return events;
    }
}
