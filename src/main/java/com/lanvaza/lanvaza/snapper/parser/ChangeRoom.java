/*
 * Wraps the payload, deserialized as a Room, in a ChangeRoomEvent and returns it as a one-element
 * immutable list, passing on whatever Gson yields, null included.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Room;
import com.lanvaza.lanvaza.snapper.event.ChangeRoomEvent;

import java.util.Collections;
import java.util.List;

public class ChangeRoom extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        final Room delta = gson.fromJson(msg.getData(), Room.class);
        return Collections.singletonList(new ChangeRoomEvent(delta));
    }
}
