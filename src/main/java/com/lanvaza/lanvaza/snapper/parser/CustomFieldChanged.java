/*
 * Ignores the message contents and returns a single CustomFieldChangedEvent in an immutable list,
 * serving as a bare change signal.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.lanvaza.snapper.event.CustomFieldChangedEvent;

import java.util.Collections;
import java.util.List;

public class CustomFieldChanged extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        return Collections.singletonList(new CustomFieldChangedEvent());
    }
}
