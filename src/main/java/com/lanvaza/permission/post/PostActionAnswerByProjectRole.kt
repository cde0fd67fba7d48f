/*
 * Answers post action permissions from the permission strings of a project's permission binding,
 * which loadPermissions loads. Each can method tests the cached list for one exact string, and
 * hasPermission hands an action to a PostActionChecker that was given this instance. Until a
 * project with a binding is loaded, the list is null, canHandle is false and every string check
 * returns false, so loadPermissions should run before any question is asked.
 */
package com.lanvaza.permission.post

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

class PostActionAnswerByProjectRole : ActionPermissionChecker<PostAction>, PostActionAnswer, TaskPermission {

    /**
     * Null means no binding has been loaded. The contains test is an exact match, so holding
     * "post.put" does not grant "post.put.pin".
     */
    private var permissions: List<String>? = null
    private val permissionChecker = PostActionChecker(this, this)

    override fun canPost(): Boolean {
        return permissions?.contains("post.post") ?: false
    }

    override fun canPin(): Boolean {
        return permissions?.contains("post.put.pin") ?: false
    }

    override fun hasPermission(action: PostAction): Boolean {
        return permissionChecker.check(action)
    }

    override fun canAddFollower(): Boolean {
        return permissions?.contains("object.put.involvers") ?: false
    }

    override fun canArchive(): Boolean {
        return permissions?.contains("post.put.archive") ?: false
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("post.del") ?: false
    }

    override fun canHandle(): Boolean {
        return permissions != null
    }

    override fun canMove(): Boolean {
        return permissions?.contains("post.put.move") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return permissions?.contains("object.del.involvers") ?: false
    }

    /**
     * Sharing has no permission string of its own and follows the visibility right.
     */
    override fun canShare(): Boolean {
        return canUpdateVisibility()
    }

    override fun canUpdate(): Boolean {
        return permissions?.contains("post.put") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return permissions?.contains("object.put.like") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return permissions?.contains("object.put.tag") ?: false
    }

    override fun canUpdateVisibility(): Boolean {
        return permissions?.contains("object.put.visible") ?: false
    }

    fun loadPermissions(project: Project?) {
        permissions = project?.permissionBinding?.permissions
    }

}
