/*
 * Carries the id of one activity in a public, mutable field.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveActivityEvent {
    public String activityId;

    public RemoveActivityEvent(String activityId) {
        this.activityId = activityId;
    }
}
