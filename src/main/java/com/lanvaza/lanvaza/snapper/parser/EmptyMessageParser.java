/*
 * Parser for messages that produce no events; it returns an immutable empty list for any input.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;

import java.util.Collections;
import java.util.List;

public class EmptyMessageParser extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        return Collections.emptyList();
    }
}
