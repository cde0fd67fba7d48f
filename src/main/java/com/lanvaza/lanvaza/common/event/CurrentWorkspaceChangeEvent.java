package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Workspace;

/**
 * The workspace shown on the home screen is now this one.
 */
public class CurrentWorkspaceChangeEvent {
    public final Workspace workspace;

    public CurrentWorkspaceChangeEvent(Workspace workspace) {
        this.workspace = workspace;
    }
}
