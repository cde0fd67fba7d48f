/*
 * Holds one Workspace in a private field, set once by the constructor and read through
 * getWorkspace.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Workspace;

public class WorkspaceEvent {
    private Workspace workspace;

    public WorkspaceEvent(Workspace workspace) {
        this.workspace = workspace;
    }

    public Workspace getWorkspace() {
        return workspace;
    }
}
