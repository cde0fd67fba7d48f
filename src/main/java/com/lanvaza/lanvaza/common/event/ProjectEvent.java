/*
 * Stores one Project in a private field set by the constructor.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Project;

public class ProjectEvent {
    private Project project;

    public ProjectEvent(Project project) {
        this.project = project;
    }
}
