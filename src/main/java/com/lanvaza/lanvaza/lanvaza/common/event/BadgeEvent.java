/*
 * Event carrying one boolean, fixed at construction and read through isGetBadge.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class BadgeEvent {

    boolean isGetBadge;

    public BadgeEvent(boolean isGetBadge) {
        this.isGetBadge = isGetBadge;
    }

    public boolean isGetBadge() {
        return isGetBadge;
    }
}
