/*
 * Converts a test-case-change payload into one ChangeTestCaseEvent whose TestCaseDelta, built by
 * the registered deserializer, has its _id set from the intent; a null payload gives an empty
 * list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.response.TestCaseDelta;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.ChangeTestCaseEvent;

import java.util.ArrayList;
import java.util.List;

public class ChangeTestCaseParser extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        List<Object> events = new ArrayList<>();
        if (msg.getData() == null) return events;
        String id = MessageIntent.stripId(msg.getIntent());
        TestCaseDelta delta = gson.fromJson(msg.getData(), TestCaseDelta.class);
        // Assigned after parsing, so the intent's id replaces whatever id parsing produced.
        delta._id = id;
        events.add(new ChangeTestCaseEvent(delta));
        return events;
    }
}
