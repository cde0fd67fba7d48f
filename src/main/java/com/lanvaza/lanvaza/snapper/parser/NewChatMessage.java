/*
 * Reads a new chat-message payload twice, once as an Activity and once as a chat Message, and
 * returns one NewChatMessageEvent holding both plus the room id taken from the intent.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.google.gson.JsonElement;
import com.lanvaza.messaging.core.*;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;

import java.util.Collections;
import java.util.List;

public class NewChatMessage extends MessageParser {
    @Override
    public List<Object> parse(com.lanvaza.messaging.core.Message msg) {
        final String room_id = MessageIntent.stripId(msg.getIntent());
        final JsonElement data = msg.getData();

        Activity activity = null;
        Message message = null;
        // Each parse is caught on its own, so a payload that fails for one type still yields the
        // other; a failed parse leaves that value null, and the event is still emitted.
        try {
            activity = gson.fromJson(data, Activity.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            message = gson.fromJson(data, Message.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return Collections.singletonList(new NewChatMessageEvent(room_id, activity, message));
    }
}
