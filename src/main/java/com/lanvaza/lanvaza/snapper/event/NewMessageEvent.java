package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Message;

/**
 * A new inbox message pushed by the server.
 */
public class NewMessageEvent {

    private final Message message;

    public NewMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
