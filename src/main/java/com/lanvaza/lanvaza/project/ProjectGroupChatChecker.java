/*
 * Decides whether a project's group chat entry should be shown, based on the project's application
 * list and role level. The four deprecated legacy methods always return true and take no part in
 * that decision.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;

import app.core.RolePermissions;

import java.util.List;

public class ProjectGroupChatChecker {
    private Project project;

    public ProjectGroupChatChecker(Project project) {
        this.project = project;
    }

    public boolean canShowGroupChat() {
        if (project == null) {
            return false;
        }
        List<Project.Application> applications = project.getApplications();
        // A null application list returns true without checking the role. An empty list, by
        // contrast, finds no group chat and returns false.
        if (applications == null) {
            return true;
        } else {
            boolean groupChatOpened = false;
            for (Project.Application application : applications) {
                if ("groupchat".equals(application.getName())) {
                    groupChatOpened = true;
                    break;
                }
            }
            if (!groupChatOpened) {
                return false;
            }
            // Even when the group chat application is present, a role level that RolePermissions
            // treats as the default role id hides the entry.
            return !RolePermissions.isDefaultRoleId(project.getRoleLevel());
        }
    }

    @Deprecated
    public boolean isLegacyOptionOne() {
        return true;
    }

    @Deprecated
    public boolean isLegacyOptionTwo() {
        return true;
    }

    @Deprecated
    public boolean isLegacyOptionThree() {
        return true;
    }

    @Deprecated
    public boolean isLegacyOptionFour() {
        return true;
    }

}
