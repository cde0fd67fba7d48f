package com.lanvaza.lanvaza.common.event;

/**
 * Carries the id of the object picked on the search choice screen and the screen's flag for it.
 */
public class ObjectSelectedEvent {
    public final String id;
    public final boolean flag;

    public ObjectSelectedEvent(String id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}
