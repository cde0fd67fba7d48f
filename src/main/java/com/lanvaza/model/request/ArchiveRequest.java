/*
 * Carries one archive flag; the getter is isArchived() but the setter is named setIsArchived.
 */
package com.lanvaza.model.request;

public class ArchiveRequest {

    private boolean isArchived;

    public ArchiveRequest(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

}
