/*
 * Carries one project id, fixed at construction and exposed through getProjectId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveOrQuitProjectEvent {
    private String projectId;

    public RemoveOrQuitProjectEvent(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
