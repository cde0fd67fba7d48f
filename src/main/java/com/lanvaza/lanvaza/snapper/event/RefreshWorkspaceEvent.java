/*
 * Carries one organization id, set once in the constructor and read through getOrganizationId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RefreshWorkspaceEvent {
    private String organizationId;

    public RefreshWorkspaceEvent(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationId() {
        return organizationId;
    }
}
