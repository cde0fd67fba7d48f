/*
 * Holds one Room in a public field as an event payload.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Room;

public class ChangeRoomEvent {
    public Room room;

    public ChangeRoomEvent(Room room) {
        this.room = room;
    }
}
