package com.lanvaza.lanvaza.common.event;

/**
 * Carries the message segment the bulk read action applies to, such as "private".
 */
public class MarkAllReadEvent {
    public final String type;

    public MarkAllReadEvent(String type) {
        this.type = type;
    }
}
