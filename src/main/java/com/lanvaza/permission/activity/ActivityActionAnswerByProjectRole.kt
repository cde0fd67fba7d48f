/*
 * Answers activity checks from a project's permission keys. loadPermissions sets them, canHandle
 * reports whether any are loaded, and delete needs "activity.del".
 */
package com.lanvaza.permission.activity

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker

class ActivityActionAnswerByProjectRole :
    ActionPermissionChecker<ActivityAction>,
    ActivityRoleRules {

    private var permissions: List<String>? = null

    override fun canHandle(): Boolean {
        return permissions != null
    }

    override fun hasPermission(action: ActivityAction): Boolean {
        return when (action) {
            ActivityAction.DELETE -> canDelete()
            ActivityAction.UPDATE -> canUpdate()
        }
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("activity.del") ?: false
    }

    fun loadPermissions(project: Project?) {
        // A null project, or one without a binding, resets permissions to null, so canHandle
        // becomes false again.
        permissions = project?.permissionBinding?.permissions
    }
}
