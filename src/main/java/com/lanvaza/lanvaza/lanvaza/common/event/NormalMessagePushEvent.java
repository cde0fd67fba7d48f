/*
 * Event carrying one boolean flag, set by the constructor and returned by isHasNormal.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class NormalMessagePushEvent {
    boolean isHasNormal;

    public NormalMessagePushEvent(boolean isHasNormal) {
        this.isHasNormal = isHasNormal;
    }

    public boolean isHasNormal() {
        return isHasNormal;
    }
}
