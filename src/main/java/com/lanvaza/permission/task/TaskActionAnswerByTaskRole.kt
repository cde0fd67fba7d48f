/*
 * Answers task permission questions for one user by comparing that user's id with the executor and
 * creator ids on the current task, and refusing most actions when the task reports
 * isAncestorAuthorized as true. Callers set task, roleLevel and priorityPrivilegesBean after
 * construction and before asking. hasPermission hands the action to a TaskActionDispatcher that
 * was given this same object for both of its references, so each action ends in one of the can
 * methods below. Where they apply, the per-role flags in priorityPrivilegesBean narrow what an
 * executor or creator may do.
 */
package com.lanvaza.permission.task

import app.core.RolePermissions
import com.lanvaza.permission.ObjectPermission
import com.lanvaza.model.Task
import com.lanvaza.model.permission.CustomTaskPermission
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import java.io.Serializable

class TaskActionAnswerByTaskRole(
    val userId: String
) : PermissionChecker<TaskAction>, ObjectPermission, TaskPermission, Serializable {
    /**
     * Both constructor references receive this object, so the dispatcher's calls land back on the
     * overrides in this class.
     */
    private var actionDispatcher = TaskActionDispatcher(this, this)

    /**
     * While this is null, isExecutor and isCreator are false and isNotAncestorAuthorized is true,
     * so role-gated checks return false but canFavorite returns true.
     */
    var task: Task? = null

    /**
     * Read only by the follower checks, which pass it unchanged to
     * RolePermissions.isRestrictedRoleId.
     */
    var roleLevel: String? = null

    // 任务优先权限
    var priorityPrivilegesBean: CustomTaskPermission.PriorityPrivilegesBean? = null

    override fun canFork(): Boolean {
        return super<ObjectPermission>.canFork()
    }

    override fun canTransform(): Boolean {
        return isNotAncestorAuthorized() && isCreator()
    }

    override fun canDelete(): Boolean {
        // && binds tighter than ||, so each role is paired with its own flag. The executor flag
        // must be exactly true, while the creator flag passes unless it is exactly false. With
        // priorityPrivilegesBean null, a user who is only the executor gets false and a user who
        // is only the creator gets true.
        return isNotAncestorAuthorized() && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskdel == true || isCreator() && priorityPrivilegesBean?.creator?.isTaskdel != false)
    }

    override fun canArchive(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskputarchive == true || isCreator() && priorityPrivilegesBean?.creator?.isTaskputarchive != false)
    }

    override fun canMove(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canUpdate(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canUpdateExecutor(): Boolean {
        // Unlike delete and archive, both roles default to allowed here: a null bean or a null
        // flag passes, and only an explicit false denies that role.
        return isNotAncestorAuthorized() && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskputexecutor != false || isCreator() && priorityPrivilegesBean?.creator?.isTaskputexecutor != false)
    }

    override fun canUpdateRating(): Boolean {
        return isNotAncestorAuthorized() && isCreator()
    }

    override fun canUpdateNote(): Boolean {
        return isNotAncestorAuthorized() && isCreator()
    }

    override fun canUpdateWorkLog(): Boolean {
        return isNotAncestorAuthorized() && isExecutor()
    }

    override fun canUpdateProgress(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canUpdateEffortTime(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canUpdateDueDate(): Boolean {
        return isNotAncestorAuthorized()
                && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskputdueDate != false
                || isCreator() && priorityPrivilegesBean?.creator?.isTaskputdueDate != false)
    }

    override fun canUpdateStartDate(): Boolean {
        return isNotAncestorAuthorized()
                && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskputstartDate != false
                || isCreator() && priorityPrivilegesBean?.creator?.isTaskputstartDate != false)
    }

    override fun canUpdateStatus(): Boolean {
        return isNotAncestorAuthorized()
                && (isExecutor() && priorityPrivilegesBean?.executor?.isTaskputstatus != false
                || isCreator() && priorityPrivilegesBean?.creator?.isTaskputstatus != false)
    }

    override fun canFavorite(): Boolean {
        return isNotAncestorAuthorized()
    }

    override fun canShare(): Boolean {
        return isNotAncestorAuthorized() && isCreator()
    }

    override fun canHandle(): Boolean {
        // This role check skips isNotAncestorAuthorized, so an executor or creator keeps it even
        // when the task is ancestor-authorized.
        return task != null && (isExecutor() || isCreator())
    }

    override fun canUpdatePosition(): Boolean {
        return task != null && isNotAncestorAuthorized() && isCreator()
    }

    override fun canUpdateSprint(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canUpdateStoryPoint(): Boolean {
        return isNotAncestorAuthorized() && (isExecutor() || isCreator())
    }

    override fun canPost(): Boolean {
        return super<ObjectPermission>.canPost()
    }


    override fun canUpdateVisibility(): Boolean {
        return super<TaskPermission>.canUpdateVisibility()
    }

    override fun canUpdateTag(): Boolean {
        return super<TaskPermission>.canUpdateTag()
    }

    override fun canUrge(): Boolean {
        return isNotAncestorAuthorized() && isCreator()
    }

    override fun canUpdateLike(): Boolean {
        return super<TaskPermission>.canUpdateLike()
    }

    override fun canAddFollower(): Boolean {
        // The creator qualifies on role alone, but the executor qualifies only when
        // RolePermissions.isRestrictedRoleId(roleLevel) is true.
        return isNotAncestorAuthorized() && (isCreator() || (RolePermissions.isRestrictedRoleId(roleLevel) && isExecutor()))
    }

    override fun canRemoveFollower(): Boolean {
        return isNotAncestorAuthorized() && (isCreator() || (RolePermissions.isRestrictedRoleId(roleLevel) && isExecutor()))
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    /**
     * userId is non-null, so a null task or a null executor id gives false rather than a match.
     */
    private fun isExecutor() = userId == task?._executorId

    private fun isCreator() = userId == task?._creatorId

    /**
     * A null task or a null flag counts as not ancestor-authorized, and only an explicit true
     * blocks.
     */
    private fun isNotAncestorAuthorized(): Boolean = task?.isAncestorAuthorized != true

    override fun hasPermission(action: TaskAction): Boolean = actionDispatcher.dispatch(action)

}
