/*
 * Names the object whose share state changed by a type string and an id, with whether sharing is
 * now on; the constructor sets all three once.
 */
package com.lanvaza.lanvaza.common.event;

/**
 * An object's public share link was switched on or off.
 */
public class ShareStateChangedEvent {
    private final String type;
    private final String id;
    private final boolean shared;

    public ShareStateChangedEvent(String type, String id, boolean shared) {
        this.type = type;
        this.id = id;
        this.shared = shared;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isShared() {
        return shared;
    }
}
