/*
 * Carries a whole Sprint object rather than only its id, fixed at construction and read through
 * getSprint.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.scrum.Sprint;

public class RemoveSprintEvent {
    private Sprint sprint;

    public RemoveSprintEvent(Sprint sprint) {
        this.sprint = sprint;
    }

    public Sprint getSprint() {
        return sprint;
    }
}
