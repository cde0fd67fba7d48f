/*
 * Decides object-link rights. Creating a link needs the project grant, and deleting passes with
 * the grant or when the user created the link.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.ObjectLink;

public class ObjectlinkPermission {

    private ProjectPermission projectPermission;
    private ObjectLink objectLink;
    private String userId;

    public ObjectlinkPermission(ProjectPermission projectPermission, ObjectLink objectLink, String userId) {
        this.projectPermission = projectPermission;
        this.objectLink = objectLink;
        this.userId = userId;
    }

    public boolean canObjectlinkPost() {
        return projectPermission.canObjectlinkPost();
    }

    /**
     * Requires a non-null userId. objectLink is read only when the project grant is missing.
     */
    public boolean canObjectlinkDel() {
        return projectPermission.canObjectlinkDel() || userId.equals(objectLink.get_creatorId());
    }
}
