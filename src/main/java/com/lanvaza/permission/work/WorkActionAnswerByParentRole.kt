/*
 * Answers work action permissions for a work judged through its parent. Only canShare reads both
 * inputs: parentWork, which the caller sets, and the project permission list from loadPermissions.
 * Every other can method forwards to an interface default chosen with super<...>, so neither input
 * affects them. hasPermission hands each action to a WorkActionChecker built with this instance.
 */
package com.lanvaza.permission.work

import com.lanvaza.model.AbsWork
import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

class WorkActionAnswerByParentRole :
    ActionPermissionChecker<WorkAction>,
    WorkActionAnswer,
    TaskPermission {
    /**
     * Only canShare reads this list. It stays null until loadPermissions receives a project with a
     * binding.
     */
    private var permissions: List<String>? = null
    var parentWork: AbsWork? = null
    private val permissionChecker = WorkActionChecker(this, this)

    override fun hasPermission(action: WorkAction): Boolean {
        return permissionChecker.check(action)
    }

    // Shareable only when the parent is visible to involved members and its visibility may be changed
    override fun canShare(): Boolean {
        // Comparing with == true turns a null list into false. For example, a parentVisible of
        // "involves" with no loaded list gives false.
        return "involves" == parentWork?.parentVisible && permissions?.contains("collection.put.visible") == true
    }

    override fun canAddFollower(): Boolean {
        // Explicitly picks the TaskPermission default rather than a project permission string.
        return super<TaskPermission>.canAddFollower()
    }

    override fun canRemoveFollower(): Boolean {
        return super<TaskPermission>.canRemoveFollower()
    }

    override fun canUpdateTag(): Boolean {
        return super<TaskPermission>.canUpdateTag()
    }

    override fun canUpdateVisibility(): Boolean {
        return super<TaskPermission>.canUpdateVisibility()
    }

    override fun canUpdateLike(): Boolean {
        return super<TaskPermission>.canUpdateLike()
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    /**
     * Unlike the project-role answers, handling here does not depend on whether permissions were
     * loaded.
     */
    override fun canHandle(): Boolean {
        return super<ActionPermissionChecker>.canHandle()
    }

    /**
     * The super qualifier names the supertype whose default supplies the result, so this class
     * adds no rule of its own for updating.
     */
    override fun canUpdate(): Boolean {
        return super<WorkActionAnswer>.canUpdate()
    }

    override fun canDelete(): Boolean {
        return super<WorkActionAnswer>.canDelete()
    }

    override fun canArchive(): Boolean {
        return super<WorkActionAnswer>.canArchive()
    }

    override fun canMove(): Boolean {
        return super<WorkActionAnswer>.canMove()
    }

    override fun canFavorite(): Boolean {
        return super<WorkActionAnswer>.canFavorite()
    }

    override fun canPostWork(): Boolean {
        return super<WorkActionAnswer>.canPostWork()
    }

    override fun canPinWork(): Boolean {
        return super<WorkActionAnswer>.canPinWork()
    }

    override fun canDownload(): Boolean {
        return super<WorkActionAnswer>.canDownload()
    }

    override fun canFork(): Boolean {
        return super<WorkActionAnswer>.canFork()
    }

    fun loadPermissions(project: Project?) {
        permissions = project?.permissionBinding?.permissions
    }

}
