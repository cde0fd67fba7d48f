/*
 * Event carrying one package-private boolean, set at construction and read through isHasPrivate.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class ChatMessagePushEvent {
    boolean hasPrivate;

    public ChatMessagePushEvent(boolean hasPrivate) {
        this.hasPrivate = hasPrivate;
    }

    public boolean isHasPrivate() {
        return hasPrivate;
    }
}
