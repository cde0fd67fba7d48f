/*
 * Answers entry action checks from the permission keys of a project loaded with loadPermissions.
 * hasPermission delegates to an EntryActionChecker that is given this object as both its
 * EntryRules and its TaskPermission. Each key-based check returns false while no keys are loaded,
 * and canHandle reports whether any are. Favoriting and additional custom fields use the interface
 * defaults, and sharing follows visibility.
 */
package com.lanvaza.permission.entry

import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission

class EntryActionAnswerByProjectRole :
    ActionPermissionChecker<EntryAction>,
    EntryRules,
    TaskPermission {

    private var permissions: List<String>? = null
    /**
     * Built with this object in both roles, so the checker's rules come from the methods below.
     */
    private val actionChecker = EntryActionChecker(this, this)

    fun loadPermissions(project: Project?) {
        // A null project, or one without a binding, clears the keys and makes canHandle false.
        permissions = project?.permissionBinding?.permissions
    }

    override fun canHandle(): Boolean {
        return permissions != null
    }

    override fun hasPermission(action: EntryAction): Boolean {
        return actionChecker.check(action)
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("entry.del") ?: false
    }

    override fun canUpdate(): Boolean {
        return permissions?.contains("entry.put") ?: false
    }

    override fun canFavorite(): Boolean {
        // Picks the EntryRules default explicitly, and the project keys play no part in it.
        return super<EntryRules>.canFavorite()
    }

    override fun canArchive(): Boolean {
        return permissions?.contains("entry.put.archive") ?: false
    }

    override fun canUpdateVisibility(): Boolean {
        return permissions?.contains("object.put.visible") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return permissions?.contains("object.put.like") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return permissions?.contains("object.put.tag") ?: false
    }

    override fun canAddFollower(): Boolean {
        return permissions?.contains("object.put.involvers") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return permissions?.contains("object.del.involvers") ?: false
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        // Uses the TaskPermission default, not a project key.
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun canShare(): Boolean {
        // Sharing needs the same "object.put.visible" key as changing visibility.
        return canUpdateVisibility()
    }
}
