/*
 * Answers work action permissions from the permission strings of a project's binding, which
 * loadPermissions loads. Most can methods test the list for one exact string, while the favorite,
 * fork, pin and additional custom field rights fall back to interface defaults. hasPermission
 * passes each action to a WorkActionChecker given this instance. The class is open and its list
 * has a protected setter, so subclasses may replace the list without going through a project.
 */
package com.lanvaza.permission.work

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

open class WorkActionAnswerByProjectRole : ActionPermissionChecker<WorkAction>,
    WorkActionAnswer,
    TaskPermission {

    /**
     * The list is null until a project with a binding is loaded. While it is null, canHandle and
     * every string check return false.
     */
    var permissions: List<String>? = null
        protected set
    private val permissionChecker = WorkActionChecker(this, this)

    override fun hasPermission(action: WorkAction): Boolean {
        return permissionChecker.check(action)
    }

    override fun canShare(): Boolean {
        // Calling through this lets a subclass override of canUpdateVisibility also change
        // sharing.
        return this.canUpdateVisibility()
    }

    override fun canAddFollower(): Boolean {
        return permissions?.contains("object.put.involvers") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return permissions?.contains("object.del.involvers") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return permissions?.contains("object.put.tag") ?: false
    }

    override fun canUpdateVisibility(): Boolean {
        return permissions?.contains("object.put.visible") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return permissions?.contains("object.put.like") ?: false
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun canHandle(): Boolean {
        return permissions != null
    }

    override fun canUpdate(): Boolean {
        return permissions?.contains("work.put") ?: false
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("work.del") ?: false
    }

    override fun canArchive(): Boolean {
        return permissions?.contains("work.put.archive") ?: false
    }

    override fun canMove(): Boolean {
        return permissions?.contains("work.put.move") ?: false
    }

    override fun canFavorite(): Boolean {
        return super<WorkActionAnswer>.canFavorite()
    }

    override fun canPostWork(): Boolean {
        // Posting uses "work.post", which is separate from "work.put", so a role may create works
        // without editing them.
        return permissions?.contains("work.post") ?: false
    }

    override fun canDownload(): Boolean {
        return permissions?.contains("work.get.download") ?: false
    }

    override fun canFork(): Boolean {
        return super<WorkActionAnswer>.canFork()
    }

    override fun canPinWork(): Boolean {
        return super<WorkActionAnswer>.canPinWork()
    }

    fun loadPermissions(project: Project?) {
        permissions = project?.permissionBinding?.permissions
    }
}
