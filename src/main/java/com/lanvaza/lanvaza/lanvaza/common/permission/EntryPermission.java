/*
 * Grants entry rights. Posting follows the project list, while update and archive also pass for
 * the entry's creator.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Entry;

public class EntryPermission {
    private ProjectPermission projectPermission;
    private Entry entry;
    private String userId;

    public EntryPermission(ProjectPermission projectPermission, Entry entry, String userId) {
        this.projectPermission = projectPermission;
        this.entry = entry;
        this.userId = userId;
    }

    public boolean canEntryPost() {
        return projectPermission.canEntryPost();
    }

    /**
     * The project grant is checked first, and the creator test runs only when it fails. That test
     * needs a non-null entry and userId.
     */
    public boolean canEntryPut() {
        return projectPermission.canEntryPut() || userId.equals(entry.get_creatorId());
    }

    public boolean canEntryPutApprove() {
        return false;
    }

    public boolean canEntryPutArchive() {
        return projectPermission.canEntryPutArchive() || userId.equals(entry.get_creatorId());
    }

}
