/*
 * Feeds the org-role parent its permission list from a project's permission binding, and only
 * handles a check once a project has been set.
 */
package com.lanvaza.permission.task;

import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;

import java.util.List;

/**
 * <pre>
 * 根据项目的权限绑定判断是否拥有该 action 权限
 * </pre>
 */
public final class TaskActionAnswerByProjectRole extends TaskActionAnswerByOrgRole {

    private Project project;

    @Override
    public boolean canHandle() {
        // Both a project and the parent's own conditions are required.
        return project != null && super.canHandle();
    }

    public final Project getProject() {
        return project;
    }

    /**
     * Setting the project also replaces the inherited permissions; a null project, or a project
     * without a binding, passes null.
     */
    public final void setProject(final Project project) {
        this.project = project;
        PermissionBinding binding;
        List<String> permissions;
        if (project == null || (binding = project.getPermissionBinding()) == null) {
            permissions = null;
        } else {
            permissions = binding.getPermissions();
        }
        setPermissions(permissions);
    }
}
