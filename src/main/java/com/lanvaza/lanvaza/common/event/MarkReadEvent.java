/*
 * Names a MessageKind, CHAT or NOTIFICATION; the message field stays null unless it is assigned
 * after construction.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Message;

public class MarkReadEvent {

    public enum MessageKind {
        CHAT,
        NOTIFICATION
    }

    public MessageKind kind;
    public Message message;

    public MarkReadEvent(MessageKind kind) {
        this.kind = kind;
    }
}
