/*
 * Decides whether one user may perform a task action by passing the action through a chain of
 * role-based answerers: the task's own role, an ancestor task's role, the project role and the
 * organization role. Callers load context through the setters, which change the answer objects the
 * chain was built from at construction, and then call hasPermission. Deletion, recycle-bin
 * restore, urging and subtask creation have their own checks, which run before the chain or
 * replace it.
 */
package com.lanvaza.permission.task

import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.permission.CustomTaskPermission
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.ProceedCallback

import java.io.Serializable

class TaskPermissionExpert(val userId: String) : Serializable {

    internal var answerByTaskRole: TaskActionAnswerByTaskRole = TaskActionAnswerByTaskRole(userId)
    internal var answerByAncestorRole: TaskActionAnswerByTaskRole = TaskActionAnswerByTaskRole(userId)
    internal var answerByProjectRole: TaskActionAnswerByProjectRole = TaskActionAnswerByProjectRole()
    internal var answerByOrgRole: TaskActionAnswerByOrgRole = TaskActionAnswerByOrgRole()

    /**
     * The processors are built from the bottom up so each one can be handed its successor. The
     * chain runs task role, ancestor, project, then organization, whose next link is null.
     */
    private val linkedProcessorByOrgRole: ProceedCallback<TaskAction> =
            LinkedActionProcessor(answerByOrgRole, null)
    private val linkedProcessorByProjectRole: ProceedCallback<TaskAction> =
            LinkedActionProcessor(answerByProjectRole, linkedProcessorByOrgRole)
    private val linkedProcessorByAncestorRole: ProceedCallback<TaskAction> =
            LinkedActionProcessor(answerByAncestorRole, linkedProcessorByProjectRole)
    internal var linkedProcessorByTaskRole: ProceedCallback<in TaskAction> =
            LinkedActionProcessor(answerByTaskRole, linkedProcessorByAncestorRole)


    val task: Task?
        get() = answerByTaskRole.task

    val project: Project?
        get() = answerByProjectRole.project

    /**
     * Rebuilds the expert through the setters rather than copying fields. The task must be set
     * before the ancestor because setAncestor reads the task's isAncestorAuthorized flag, and
     * setProject also copies the project's role level.
     */
    fun copy(): TaskPermissionExpert {
        val permissionExpert = TaskPermissionExpert(userId)
        permissionExpert.setTask(answerByTaskRole.task)
        permissionExpert.setProject(answerByProjectRole.project)
        permissionExpert.setAncestor(answerByAncestorRole.task)
        permissionExpert.setPriorityPrivilegesBean(answerByTaskRole.priorityPrivilegesBean)
        permissionExpert.setOrganizationPermissions(answerByOrgRole.permissions)
        return permissionExpert
    }

    fun hasPermission(action: TaskAction): Boolean {

        when (action) {
            TaskAction.DELETE -> return linkedProcessorByTaskRole.proceed(action)//删除不校验归档
            TaskAction.RESTORE_FROM_RECYCLE_BIN -> {
                // A null project and an archived project are treated alike. With no organization
                // permissions loaded the answer is false without consulting the chain; otherwise
                // the chain still decides.
                if (answerByProjectRole.project == null || answerByProjectRole.project?.isArchived == true) {//项目空或者项目已归档时需要组织权限
                    if (answerByOrgRole.permissions == null) {
                        return false
                    }
                }
                return linkedProcessorByTaskRole.proceed(action)
            }
            TaskAction.URGE -> {
                //任务归档已完成 不允许催办
                return if (answerByTaskRole.task?.isArchived == true || answerByTaskRole.task?.isDone == true) {
                    false
                } else linkedProcessorByTaskRole.proceed(action)
            }
            TaskAction.CREATE_SUBTASK -> {
                //仅当任务属于一个已经存在的项目时才校验权限
                return if (answerByTaskRole.task?.project != null && answerByTaskRole.task?._projectId != null) {
                    linkedProcessorByTaskRole.proceed(action)
                } else true
            }
            else -> {
                //规则1：任务归档时操作项目、任务均无权限
                return if (answerByTaskRole.task?.isArchived == true) {
                    false
                } else linkedProcessorByTaskRole.proceed(action)
            }
        }
    }

    fun setTask(task: Task?) {
        var tempTask = task
        answerByTaskRole.task = tempTask
    }

    /**
     * Call this after setTask. With no task set yet, the check sees null and stores the ancestor
     * regardless.
     */
    fun setAncestor(task: Task?) {//若自身已被授权，祖先权限无意义
        if (answerByTaskRole.task?.isAncestorAuthorized == true) {
            answerByAncestorRole.task = null
        } else {
            answerByAncestorRole.task = task
        }
    }

    fun setProject(project: Project?) {
        answerByProjectRole.project = project
        // The task-role answerer also receives the project's role level, so a null project clears
        // it.
        answerByTaskRole.roleLevel = project?.roleLevel
    }

    fun setOrganizationPermissions(permissions: List<String>?) {
        answerByOrgRole.permissions = permissions
    }

    fun setPriorityPrivilegesBean(priorityPrivilegesBean: CustomTaskPermission.PriorityPrivilegesBean?) {
        // The task and ancestor answerers share the same privileges bean.
        answerByTaskRole.priorityPrivilegesBean = priorityPrivilegesBean
        answerByAncestorRole.priorityPrivilegesBean = priorityPrivilegesBean
    }
}
