/*
 * Answers event action checks from the permission keys of a project loaded with loadPermissions,
 * and subclasses may override any check. hasPermission delegates to an EventActionChecker that is
 * given this object as both its EventRules and its TaskPermission. Key-based checks return false
 * until keys are loaded, and canHandle reports whether they are. Favorite and fork use the
 * EventRules defaults, additional custom fields the TaskPermission default, and sharing follows
 * visibility.
 */
package com.lanvaza.permission.event

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

open class EventActionAnswerByProjectRole :
    ActionPermissionChecker<EventAction>,
    EventRules,
    TaskPermission {

    private var permissions: List<String>? = null
    private val actionChecker = EventActionChecker(this, this)

    override fun canHandle(): Boolean {
        return permissions != null
    }

    fun loadPermissions(project: Project?) {
        // A null project, or one without a binding, clears the keys and makes canHandle false.
        permissions = project?.permissionBinding?.permissions
    }

    override fun hasPermission(action: EventAction): Boolean {
        return actionChecker.check(action)
    }

    override fun canUpdateContent(): Boolean {
        // Content edits need their own "event.put.content" key, so "event.put" alone allows
        // canUpdate but not canUpdateContent.
        return permissions?.contains("event.put.content") ?: false
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("event.del") ?: false
    }

    override fun canUpdate(): Boolean {
        return permissions?.contains("event.put") ?: false
    }

    override fun canFavorite(): Boolean {
        return super<EventRules>.canFavorite()
    }

    override fun canMove(): Boolean {
        return permissions?.contains("event.put.move") ?: false
    }

    override fun canPost(): Boolean {
        return permissions?.contains("event.post") ?: false
    }

    override fun canArchive(): Boolean {
        return permissions?.contains("event.put.archive") ?: false
    }

    override fun canAddFollower(): Boolean {
        return permissions?.contains("object.put.involvers") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return permissions?.contains("object.del.involvers") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return permissions?.contains("object.put.like") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return permissions?.contains("object.put.tag") ?: false
    }

    override fun canFork(): Boolean {
        return super<EventRules>.canFork()
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        // Uses the TaskPermission default, not a project key.
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun canUpdateVisibility(): Boolean {
        return permissions?.contains("object.put.visible") ?: false
    }

    override fun canShare(): Boolean {
        // Sharing needs the same "object.put.visible" key as changing visibility.
        return canUpdateVisibility()
    }

}
