package com.lanvaza.lanvaza.common.event;

/**
 * Carries the message segment the bulk read action applies to, such as "private".
 */
public class DeleteAllReadEvent {
    public final String type;

    public DeleteAllReadEvent(String type) {
        this.type = type;
    }
}
