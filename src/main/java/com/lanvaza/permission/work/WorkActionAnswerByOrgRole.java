/*
 * Feeds the permission strings of an organization's role into the project-role parent, and
 * requires an organization before it can handle anything.
 */
package com.lanvaza.permission.work;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;

import java.util.List;

import kotlin.collections.ArraysKt;

@kotlin.Metadata
public final class WorkActionAnswerByOrgRole extends WorkActionAnswerByProjectRole {
    private Organization organization;

    public final void setOrganization(Organization organization) {
        this.organization = organization;
        Role role;
        String[] permissions;
        List list = null;
        // If the organization, its role or its permissions is null, null is passed to
        // setPermissions instead of a list.
        if (organization != null && (role = organization.getRole()) != null && (permissions = role.getPermissions()) != null) {
            list = ArraysKt.toList(permissions);
        }
        super.setPermissions(list);
    }

    @Override
    public boolean canHandle() {
        return organization != null && super.canHandle();
    }
}
