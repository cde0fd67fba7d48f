package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message2;
import com.lanvaza.lanvaza.snapper.event.CustomFieldChangedEvent;

import java.util.Collections;
import java.util.List;

public class CustomFieldChanged extends MessageParser {
    @Override
    public List<Object> parse(Message2 msg) {
        // The payload is ignored; every message yields one event that carries no data.
        return Collections.singletonList(new CustomFieldChangedEvent());
    }
}
