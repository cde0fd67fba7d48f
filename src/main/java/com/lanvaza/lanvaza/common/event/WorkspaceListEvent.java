/*
 * Pairs a list of Workspace with a name string; the constructor sets both, they are kept private,
 * and getWorkspaces and getName read them.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Workspace;

import java.util.List;

public class WorkspaceListEvent {
    private List<Workspace> workspaces;
    private String name;

    public WorkspaceListEvent(List<Workspace> workspaces, String name) {
        this.workspaces = workspaces;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }
}
