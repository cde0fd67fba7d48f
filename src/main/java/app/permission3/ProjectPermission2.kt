/*
 * Answers work and object checks by looking up fixed permission keys in the permission list bound
 * to the current project. setProject, or a subclass calling setProjectPermissions, supplies that
 * list. hasPermission routes each WorkAction through a WorkActionMapper that calls back into this
 * same object.
 */
package app.permission3

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.work.WorkAction

open class ProjectPermission2 : PermissionChecker<WorkAction>, PermissionPolicy, TaskPermission {

    private var project: Project? = null
    private var projectPermissions: List<String>? = null

    private val answerHelper = WorkActionMapper(this, this)

    /**
     * An empty list also counts as handled, in which case every check below returns false.
     */
    override fun canHandle() = projectPermissions != null

    override fun hasPermission(action: WorkAction) = answerHelper.canPerform(action)

    /**
     * A null list makes each check false through the == true comparison.
     */
    override fun canUpdate() = projectPermissions?.contains("work.put") == true

    override fun canDelete() = projectPermissions?.contains("work.del") == true

    override fun canMove() = projectPermissions?.contains("work.put.move") == true

    override fun canUpdateLike() = projectPermissions?.contains("object.put.like") == true

    override fun canUpdateTag() = projectPermissions?.contains("object.put.tag") == true

    override fun canAddFollower() = projectPermissions?.contains("object.put.involvers") == true

    override fun canRemoveFollower() = projectPermissions?.contains("object.del.involvers") == true

    override fun canArchive() = projectPermissions?.contains("work.put.archive") == true

    override fun canShare3() = projectPermissions?.contains("work.get.download") == true

    override fun canUpdateVisibility() = projectPermissions?.contains("object.put.visible") == true

    /**
     * Sharing has no key of its own and follows the visibility key.
     */
    override fun canShare() = canUpdateVisibility()

    override fun canRestore() = projectPermissions?.contains("work.post") == true

    protected fun setProjectPermissions(projectPermissions: List<String>?) {
        this.projectPermissions = projectPermissions
    }

    fun setProject(project: Project?) {
        this.project = project
        // A null project, or one without a binding, clears the list, so canHandle becomes false.
        this.projectPermissions = project?.permissionBinding?.permissions
    }
}
