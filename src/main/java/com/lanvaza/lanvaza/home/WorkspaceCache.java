/*
 * Holds the last workspace list given to setWorkspaces in one static list and derives
 * organizations from it. getOrganizations keeps only non-personal organizations whose role level
 * RolePermissions.isViewerRoleId accepts; an organization without a role passes null to that
 * check.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;
import com.lanvaza.model.Workspace;

import java.util.ArrayList;
import java.util.List;

import app.core.RolePermissions;

public final class WorkspaceCache {
    public static final WorkspaceCache INSTANCE = new WorkspaceCache();
    /**
     * This static list is shared by all callers; INSTANCE holds no state of its own.
     */
    private static final List<Workspace> workspaces = new ArrayList<>();

    private WorkspaceCache() {
    }

    public static final List<Organization> getOrganizations() {
        // A new list is returned on each call, so callers cannot change the cache through it.
        ArrayList<Organization> arrayList = new ArrayList<>();
        for (Workspace workspace : workspaces) {
            Organization organization = workspace.org;
            if (!OrganizationLogic.isPersonalOrganization(organization)) {
                Role role = organization.getRole();
                if (!RolePermissions.isViewerRoleId(role != null ? role.getLevel() : null)) {
                    organization = null;
                }
            } else {
                organization = null;
            }
            if (organization != null) {
                arrayList.add(organization);
            }
        }
        return arrayList;
    }

    public static final void setWorkspaces(List<? extends Workspace> list) {
        List<Workspace> workspaces2 = workspaces;
        // The list is cleared before the null check, so passing null empties the cache.
        workspaces2.clear();
        if (list == null) {
            return;
        }
        workspaces2.addAll(list);
    }
}
