package com.lanvaza.lanvaza.common.event;

/**
 * Carries the message segment the bulk read action applies to, such as "private".
 */
public class RemoveAllReadEvent {
    public final String type;

    public RemoveAllReadEvent(String type) {
        this.type = type;
    }
}
