/*
 * Carries one Sprint, fixed at construction and read back through getSprint.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.scrum.Sprint;

public class NewSprintEvent {

    private Sprint sprint;

    public NewSprintEvent(Sprint sprint) {
        this.sprint = sprint;
    }

    public Sprint getSprint() {
        return sprint;
    }
}
