package com.lanvaza.lanvaza.common.event;

/**
 * Carries the message segment the bulk read action applies to, such as "private".
 */
public class DeleteAllReadMessagesEvent {
    public final String type;

    public DeleteAllReadMessagesEvent(String type) {
        this.type = type;
    }
}
