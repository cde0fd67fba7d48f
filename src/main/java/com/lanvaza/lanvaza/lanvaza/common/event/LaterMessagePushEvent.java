/*
 * Event carrying one boolean flag, set by the constructor and returned by isHasLater.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class LaterMessagePushEvent {
    boolean isHasLater;

    public LaterMessagePushEvent(boolean isHasLater) {
        this.isHasLater = isHasLater;
    }

    public boolean isHasLater() {
        return isHasLater;
    }
}
