/*
 * Answers event-action permissions from a list of permission strings supplied through
 * setPermissions. Most checks test whether one fixed string is in the list, and hasPermission
 * reaches them through an EventActionDispatcher that uses this object for both targets. A null
 * list makes every such check false and canHandle false, while an empty list makes canHandle true
 * with every string check still false.
 */
package app.node.permission

import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.event.EventAction

/**
 * 按权限列表判断 [com.lanvaza.model.Event] 的权限
 */
class ListEventPermission : PermissionChecker<EventAction>, NodePermissions, TaskPermission {

    private val dispatcher = EventActionDispatcher(this, this)
    private var permissions: List<String>? = null

    /**
     * Here content edits require the same "event.put" string as canUpdate, unlike the project
     * checker, which asks for "event.put.content".
     */
    override fun canEdit(): Boolean {
        return this.permissions?.contains("event.put") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return this.permissions?.contains("object.put.like") ?: false
    }

    override fun canDelete(): Boolean {
        return this.permissions?.contains("event.del") ?: false
    }

    override fun canArchive(): Boolean {
        return this.permissions?.contains("event.put.archive") ?: false
    }

    override fun canPost(): Boolean {
        return this.permissions?.contains("event.post") ?: false
    }

    override fun canFavorite(): Boolean {
        return super<NodePermissions>.canFavorite()
    }

    override fun canFork(): Boolean {
        return super<NodePermissions>.canFork()
    }

    /**
     * Sharing is granted exactly when visibility may be updated, so it rests on
     * "object.put.visible".
     */
    override fun canShare(): Boolean {
        return this.canUpdateVisibility()
    }

    override fun canAddFollower(): Boolean {
        return this.permissions?.contains("object.put.involvers") ?: false
    }

    override fun canUpdateVisibility(): Boolean {
        return this.permissions?.contains("object.put.visible") ?: false
    }

    /**
     * Depends only on whether a list was set, not on its contents.
     */
    override fun canHandle(): Boolean {
        return this.permissions != null
    }

    override fun canMove(): Boolean {
        return this.permissions?.contains("event.put.move") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return this.permissions?.contains("object.del.involvers") ?: false
    }

    override fun canUpdate(): Boolean {
        return this.permissions?.contains("event.put") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return this.permissions?.contains("object.put.tag") ?: false
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun hasPermission(action: EventAction): Boolean {
        return this.dispatcher.check(action)
    }

    fun setPermissions(permissions: List<String>?) {
        this.permissions = permissions
    }
}
