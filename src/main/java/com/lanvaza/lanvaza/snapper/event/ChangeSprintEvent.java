/*
 * Carries one SprintDelta, set once in the constructor and exposed only through a getter.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.scrum.SprintDelta;

public class ChangeSprintEvent {

    private SprintDelta sprintDelta;

    public ChangeSprintEvent(SprintDelta sprintDelta) {
        this.sprintDelta = sprintDelta;
    }

    public SprintDelta getSprintDelta() {
        return sprintDelta;
    }
}
