package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.ProjectTag;

/**
 * Asks the lists to refresh; when posted from a project-tag menu it carries the tag picked (null
 * otherwise).
 */
public class RefreshEvent {
    private final ProjectTag projectTag;

    public RefreshEvent() {
        this(null);
    }

    public RefreshEvent(ProjectTag projectTag) {
        this.projectTag = projectTag;
    }

    public ProjectTag getProjectTag() {
        return projectTag;
    }
}
