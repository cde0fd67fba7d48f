/*
 * Carries one work id, set in the constructor and read through getWorkId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveWorkEvent {
    private String workId;

    public RemoveWorkEvent(String workId) {
        this.workId = workId;
    }

    public String getWorkId() {
        return workId;
    }
}
