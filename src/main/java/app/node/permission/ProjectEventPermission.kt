/*
 * Answers event-action permissions from the permission binding of the project given to setProject.
 * setProject copies the binding's permission strings into a list, and each check then tests that
 * list for one fixed string, reached from hasPermission through an EventActionDispatcher aimed at
 * this object. The class is open, so subclasses may override individual checks.
 */
package app.node.permission

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.event.EventAction

/**
 * 按 [Project] 的权限绑定判断 [com.lanvaza.model.Event] 的权限
 */
open class ProjectEventPermission :
    PermissionChecker<EventAction>,
    NodePermissions,
    TaskPermission {

    private val dispatcher = EventActionDispatcher(this, this)
    private var project: Project? = null
    private var permissions: List<String>? = null

    /**
     * Content edits need "event.put.content", while canUpdate below needs "event.put"; a binding
     * holding only "event.put" allows UPDATE but not UPDATE_CONTENT.
     */
    override fun canEdit(): Boolean {
        return this.permissions?.contains("event.put.content") ?: false
    }

    override fun canPost(): Boolean {
        return this.permissions?.contains("event.post") ?: false
    }

    override fun canUpdate(): Boolean {
        return this.permissions?.contains("event.put") ?: false
    }
    override fun canDelete(): Boolean {
        return this.permissions?.contains("event.del") ?: false
    }

    override fun canMove(): Boolean {
        return this.permissions?.contains("event.put.move") ?: false
    }

    override fun canArchive(): Boolean {
        return this.permissions?.contains("event.put.archive") ?: false
    }

    override fun canFavorite(): Boolean {
        return super<NodePermissions>.canFavorite()
    }

    /**
     * Follows canUpdateVisibility, so in this checker SHARE and UPDATE_VISIBILITY are granted
     * together.
     */
    override fun canShare(): Boolean {
        return this.canUpdateVisibility()
    }

    override fun canFork(): Boolean {
        return super<NodePermissions>.canFork()
    }

    override fun canUpdateVisibility(): Boolean {
        return this.permissions?.contains("object.put.visible") ?: false
    }

    override fun canAddFollower(): Boolean {
        return this.permissions?.contains("object.put.involvers") ?: false
    }

    override fun canRemoveFollower(): Boolean {
        return this.permissions?.contains("object.del.involvers") ?: false
    }

    override fun canUpdateTag(): Boolean {
        return this.permissions?.contains("object.put.tag") ?: false
    }

    override fun canUpdateLike(): Boolean {
        return this.permissions?.contains("object.put.like") ?: false
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    /**
     * False until a project with a permission binding is set.
     */
    override fun canHandle(): Boolean {
        return this.permissions != null
    }

    fun setProject(project: Project?) {
        this.project = project
        // A null project or a project without a binding leaves permissions null, which turns every
        // string check false; passing null clears an earlier project's permissions.
        this.permissions = project?.permissionBinding?.permissions
    }

    override fun hasPermission(action: EventAction): Boolean {
        return this.dispatcher.check(action)
    }
}
