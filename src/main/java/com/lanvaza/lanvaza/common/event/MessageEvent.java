/*
 * Holds an optional Message: the no-argument constructor leaves it null, and the other constructor
 * sets it.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Message;

public class MessageEvent {
    private Message message;

    public MessageEvent() {
    }

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
