/*
 * Pairs a ProjectDelta with the id of the project it applies to. Both are set once in the
 * constructor, and the class offers only getters, so neither can be replaced afterwards.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.response.ProjectDelta;

public class ChangeProjectEvent {

    private ProjectDelta projectDelta;
    private String projectId;

    public ChangeProjectEvent(ProjectDelta projectDelta, String projectId) {
        this.projectDelta = projectDelta;
        this.projectId = projectId;
    }

    public ProjectDelta getProjectDelta() {
        return projectDelta;
    }

    public String getProjectId() {
        return projectId;
    }
}
