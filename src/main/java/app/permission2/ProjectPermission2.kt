/*
 * Answers entry actions from the project's role permissions. setProject takes a snapshot of the
 * project's permission string list. Each capability is then a membership test on that list, and
 * the shared mapper routes actions to those tests. Favorite and custom field checks use the
 * interface defaults.
 */
package app.permission2

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.entry.EntryAction

internal class ProjectPermission2 : PermissionChecker<EntryAction>, ItemCapabilities,
    TaskPermission {

    private var project: Project? = null
    /**
     * Null when no project is set or it has no permission binding; every contains check then falls
     * back to false.
     */
    private var permissions: List<String>? = null
    private val actionChecker: EntryActionMapper =
        EntryActionMapper(this, this)

    override fun hasPermission(action: EntryAction): Boolean = actionChecker.isAllowed(action)

    fun setProject(project: Project?) {
        this.project = project
        // The list is copied by reference at this moment, so call setProject again after the
        // project's binding changes.
        permissions = project?.getPermissionBinding()?.getPermissions()
    }

    override fun canAddFollower(): Boolean {
        return permissions?.contains("object.put.involvers") ?: false
    }

    override fun canArchive(): Boolean {
        return permissions?.contains("entry.put.archive") ?: false
    }

    override fun canDelete(): Boolean {
        return permissions?.contains("entry.del") ?: false
    }

    override fun canFavorite(): Boolean {
        return super<ItemCapabilities>.canFavorite()
    }

    /**
     * An empty list still counts as handled, though every permission check then returns false.
     */
    override fun canHandle(): Boolean {
        return permissions != null
    }

    override fun canRemoveFollower(): Boolean {
        return permissions?.contains("object.del.involvers") ?: false
    }

    /**
     * Sharing needs the same "object.put.visible" permission as changing visibility.
     */
    override fun canShare(): Boolean {
        return canUpdateVisibility()
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun canUpdate(): Boolean {
        return permissions?.contains("entry.put") ?: false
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
}
