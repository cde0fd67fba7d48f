/*
 * Holds one shared static list of workspaces: setWorkspaces replaces it and getOrganizations reads
 * it. getOrganizations returns, in list order, the organization of each workspace that is not
 * personal and whose role counts as admin level; all other workspaces are skipped.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;
import com.lanvaza.model.Workspace;

import java.util.ArrayList;
import java.util.List;

public final class WorkspacesSingleton {
    private static final List<Workspace> workspaces = new ArrayList<>();

    public static final List<Organization> getOrganizations() {
        List<Organization> arrayList = new ArrayList<>();
        for (Workspace workspace : workspaces) {
            Organization organization = workspace.org;
            if (!OrganizationLogic.isPersonalOrganization(organization)) {
                Role role = organization.getRole();
                // A missing role passes a null level, so RoleLogic.isAdminLevel decides whether
                // such an organization is kept.
                if (!RoleLogic.isAdminLevel(role != null ? role.getLevel() : null)) {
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

    public static final void setWorkspaces(List<? extends Workspace> workspaceList) {
        // The list is cleared first, so passing null leaves it empty instead of keeping the
        // previous workspaces.
        workspaces.clear();
        if (workspaceList == null) {
            return;
        }
        workspaces.addAll(workspaceList);
    }
}
