/*
 * Answers post permission questions from the permission key list bound to the project passed to
 * setProject. Each answer tests whether the list contains one fixed key. A missing project or
 * binding leaves the list null, so every key test answers false. Like the creator variant, this
 * object passes itself as both sources of its PostActionChecker.
 */
package app.permission.post

import com.lanvaza.model.Project
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.post.PostAction

/**
 * Grants post actions from the permission keys bound to the project.
 */
class ProjectPostPermission : Permissible, TaskPermission, PermissionChecker<PostAction> {

    private val checker = PostActionChecker(this, this)

    private var project: Project? = null

    /**
     * Null means there is no project or binding, and canHandle uses that to report whether this
     * source can answer.
     */
    private var permissions: List<String>? = null

    override fun canView(): Boolean =
        permissions?.contains("post.post") ?: false

    override fun canEdit(): Boolean = permissions?.contains("post.put.pin") ?: false

    override fun hasPermission(action: PostAction): Boolean = checker.canPerform(action)

    override fun canAddFollower(): Boolean = permissions?.contains("object.put.involvers") ?: false

    override fun canArchive(): Boolean = permissions?.contains("post.put.archive") ?: false

    override fun canDelete(): Boolean = permissions?.contains("post.del") ?: false

    override fun canFavorite(): Boolean = super<Permissible>.canFavorite()

    override fun canFork(): Boolean = super<Permissible>.canFork()

    override fun canHandle(): Boolean = permissions != null

    override fun canMove(): Boolean = permissions?.contains("post.put.move") ?: false

    override fun canRemoveFollower(): Boolean = permissions?.contains("object.del.involvers") ?: false

    /**
     * Sharing uses the same key as visibility, so granting one grants the other.
     */
    override fun canShare(): Boolean = canUpdateVisibility()

    override fun canTaskPutAdditionalCustomField(): Boolean = super<TaskPermission>.canTaskPutAdditionalCustomField()

    override fun canUpdate(): Boolean = permissions?.contains("post.put") ?: false

    override fun canUpdateLike(): Boolean = permissions?.contains("object.put.like") ?: false

    override fun canUpdateTag(): Boolean = permissions?.contains("object.put.tag") ?: false

    override fun canUpdateVisibility(): Boolean = permissions?.contains("object.put.visible") ?: false

    fun setProject(project: Project?) {
        this.project = project
        // For example, with permissions ["post.put"], UPDATE answers true through canUpdate and
        // DELETE answers false through canDelete.
        this.permissions = project?.permissionBinding?.permissions
    }
}
