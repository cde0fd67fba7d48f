/*
 * Deserializes the message data as one TestCase with the inherited gson instance and returns it
 * wrapped in a single NewTestCaseEvent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.TestCase;
import com.lanvaza.lanvaza.snapper.event.NewTestCaseEvent;

import java.util.ArrayList;
import java.util.List;

public class NewTestCaseParser extends MessageParser {
    @Override
    public List<Object> parse(Message message) {
        List<Object> events = new ArrayList<>();
        // No shape check is done first, so the event is added whatever gson produces.
        TestCase testCase = gson.fromJson(message.getData(), TestCase.class);
        events.add(new NewTestCaseEvent(testCase));
        return events;
    }
}
