/*
 * Either constructor fills all four fields, so subscribers read both forms alike: the single form
 * wraps its workspace in a list, the list form finds the selected one by id.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Workspace;

import java.util.Collections;
import java.util.List;

/**
 * Workspaces changed: either one workspace (its id and its new state, null when it is gone) or the
 * whole list with the id of the selected one.
 */
public class WorkspaceChangedEvent {
    private final String workspaceId;
    private final Workspace workspace;
    private final List<Workspace> workspaces;
    private final String selectedId;

    public WorkspaceChangedEvent(String workspaceId, Workspace workspace) {
        this.workspaceId = workspaceId;
        this.workspace = workspace;
        // A null workspace gives an empty list, not a list holding null.
        this.workspaces = workspace == null ? Collections.<Workspace>emptyList() : Collections.singletonList(workspace);
        this.selectedId = workspaceId;
    }

    public WorkspaceChangedEvent(List<Workspace> workspaces, String selectedId) {
        // A null list becomes empty, so the loop below and getWorkspaces never meet null.
        this.workspaces = workspaces == null ? Collections.<Workspace>emptyList() : workspaces;
        this.selectedId = selectedId;
        Workspace selected = null;
        // The loop runs over every entry without stopping, so with duplicate ids the last match
        // wins; no match, or a null selectedId, leaves workspace null.
        for (Workspace w : this.workspaces) {
            if (w != null && selectedId != null && selectedId.equals(w.id)) {
                selected = w;
            }
        }
        this.workspaceId = selectedId;
        this.workspace = selected;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    public String getSelectedId() {
        return selectedId;
    }
}
