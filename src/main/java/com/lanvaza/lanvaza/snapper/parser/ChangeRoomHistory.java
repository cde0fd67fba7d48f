/*
 * Deserializes a room-history payload as an Activity and returns one ChangeChatActivityEvent for
 * it in an immutable one-element list, with the Activity passed on as Gson produced it.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.snapper.event.ChangeChatActivityEvent;

import java.util.Collections;
import java.util.List;

public class ChangeRoomHistory extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        final Activity delta = gson.fromJson(msg.getData(), Activity.class);
        return Collections.singletonList(new ChangeChatActivityEvent(delta));
    }
}
