/*
 * Decides sharing for a work from both the work and its project. Every other action goes through
 * WorkActionMapper to the PermissionPolicy and TaskPermission members this class does not
 * override.
 */
package app.permission3

import com.lanvaza.model.AbsWork
import com.lanvaza.model.Project
import com.lanvaza.permission.ActionPermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.work.WorkAction

class WorkPermission : ActionPermissionChecker<WorkAction>, PermissionPolicy, TaskPermission {

    private var work: AbsWork? = null
    private var project: Project? = null
    private var projectPermissions: List<String>? = null

    private val answerHelper = WorkActionMapper(this, this)

    /**
     * Needs both setWork and setProject: true only when the work's parentVisible is "involves" and
     * the project grants "collection.put.visible". Either one being null gives false.
     */
    override fun canShare() =
        "involves" == work?.parentVisible && projectPermissions?.contains("collection.put.visible") == true

    override fun hasPermission(action: WorkAction) = answerHelper.canPerform(action)

    fun setWork(work: AbsWork?) {
        this.work = work
    }

    fun setProject(project: Project?) {
        this.project = project
        this.projectPermissions = project?.permissionBinding?.permissions
    }
}
