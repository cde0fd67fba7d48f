/*
 * Decides whether the given user may perform a WorkAction from the archive state of a project and
 * a work stored through setProject and setWork, and, for visibility changes, from the work's
 * involved members. Those setters must run before canPerform, since both fields start null.
 */
package app.permission3

import com.lanvaza.model.AbsWork
import com.lanvaza.model.Project
import com.lanvaza.permission.work.WorkAction

class PermissionChecker(
    private val userId: String
) {

    private var project: Project? = null
    private var work: AbsWork? = null

    fun canPerform(action: WorkAction): Boolean {
        return when (action) {
            // A null project makes isArchived == false evaluate to false, so these actions are
            // refused until setProject receives a non-null, unarchived project.
            WorkAction.CREATE,
            WorkAction.DELETE,
            WorkAction.MOVE_TO_RECYCLE_BIN,
            WorkAction.FAVORITE
            ->
                this.project?.isArchived == false
            // Both the work and its project must be set and unarchived.
            WorkAction.UPDATE,
            WorkAction.MOVE,
            WorkAction.FORK,
            WorkAction.UPDATE_TAG
            ->
                this.work?.isArchived == false
                        && this.project?.isArchived == false
            // Always allowed, regardless of archive state
            WorkAction.DOWNLOAD,
            WorkAction.PREVIEW,
            WorkAction.LIKE,
            WorkAction.SHARE,
            WorkAction.UPDATE_FOLLOWER,
            WorkAction.REMOVE_FOLLOWER,
            WorkAction.UPDATE_LIKE
            ->
                true
            // Only a member involved in the work may change its visibility
            WorkAction.UPDATE_VISIBILITY ->
                this.work?.isArchived == false
                        && this.project?.isArchived == false
                        && this.work?.involveMembers?.contains(userId) == true
        }
    }

    fun setProject(project: Project?) {
        this.project = project
    }

    fun setWork(work: AbsWork?) {
        this.work = work
    }

}
