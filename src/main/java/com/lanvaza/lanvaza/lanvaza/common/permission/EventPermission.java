/*
 * Answers per-event rights and fulfils the IObjectPermission contract for involvers, visibility
 * and likes. Each check asks the shared ProjectPermission. Update, archive, delete, and involver
 * or visibility changes also pass for the event's creator, while posting, content edits and likes
 * rely on the project list alone.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Event;

public class EventPermission implements IObjectPermission {

    private ProjectPermission projectPermission;
    private Event event;
    private String userId;

    public EventPermission(ProjectPermission projectPermission, Event event, String userId) {
        this.projectPermission = projectPermission;
        this.event = event;
        this.userId = userId;
    }

    public boolean canEventPost() {
        return projectPermission.canEventPost();
    }

    /**
     * Order matters here: when the project grant is present, event is never read, so a null event
     * throws only for users who lack event.put.
     */
    public boolean canEventPut() {
        return projectPermission.canEventPut() || userId.equals(event.get_creatorId());
    }

    public boolean canEventPutArchive() {
        return projectPermission.canEventPutArchive() || userId.equals(event.get_creatorId());
    }

    public boolean canEventPutContent() {
        return projectPermission.canEventPutContent();
    }

    public boolean canEventDel() {
        return projectPermission.canEventDel() || userId.equals(event.get_creatorId());
    }

    @Override
    public boolean canPutInvolvers() {
        return projectPermission.canPutInvolvers() || userId.equals(event.get_creatorId());
    }

    @Override
    public boolean canDelInvolvers() {
        return projectPermission.canDelInvolvers() || userId.equals(event.get_creatorId());
    }

    @Override
    public boolean canPutVisible() {
        return projectPermission.canPutVisible() || userId.equals(event.get_creatorId());
    }

    @Override
    public boolean canPutLike() {
        return projectPermission.canPutLike();
    }
}
