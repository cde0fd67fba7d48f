package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;

/**
 * A new chat message in a room: the room id, and the payload read as an Activity and as a
 * Message (either may be null when the payload is not of that shape, or when only the room is
 * known).
 */
public class NewChatMessageEvent {

    private final String roomId;
    private final Activity activity;
    private final Message message;

    public NewChatMessageEvent(String roomId, Activity activity, Message message) {
        this.roomId = roomId;
        this.activity = activity;
        this.message = message;
    }

    public String getRoomId() {
        return roomId;
    }

    public Activity getActivity() {
        return activity;
    }

    public Message getMessage() {
        return message;
    }
}
