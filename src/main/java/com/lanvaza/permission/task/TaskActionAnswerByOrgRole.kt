/*
 * Decides whether an organization role may perform a task action, using the permission key strings
 * stored in `permissions`. Each capability method checks the list for one fixed key. hasPermission
 * hands the action to a TaskActionDispatcher that was built over this same object. Until
 * `permissions` is assigned, canHandle and every capability method return false.
 */
package com.lanvaza.permission.task

import com.lanvaza.permission.ObjectPermission
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * 组织角色回答任务行为
 */
open class TaskActionAnswerByOrgRole : PermissionChecker<TaskAction>, TaskPermission, ObjectPermission, Serializable {

    /**
     * Created during construction, with this instance passed in both argument slots.
     */
    private var actionDispatcher = TaskActionDispatcher(this, this)
    /**
     * Starts as null and may be replaced at any time; every check reads the current list when it
     * is called.
     */
    var permissions: List<String>? = null

    /**
     * Returns true for any non-null list, even an empty one. For example, with emptyList() this
     * checker accepts the action, but every capability method then returns false.
     */
    override fun canHandle(): Boolean = permissions?.run { true } == true

    /**
     * Comparing with == true turns a null list into false; every check below uses the same
     * pattern.
     */
    override fun canUpdateStatus(): Boolean = permissions?.contains("task.put.status") == true

    override fun canUpdateProgress(): Boolean = permissions?.contains("task.put.progress") == true

    override fun canUpdatePosition(): Boolean = permissions?.contains("task.put.pos") == true

    override fun canUpdateDueDate(): Boolean = permissions?.contains("task.put.dueDate") == true

    override fun canPost(): Boolean = permissions?.contains("task.post") == true

    override fun canUpdate(): Boolean = permissions?.contains("task.put") == true

    override fun canUpdateVisibility(): Boolean = permissions?.contains("object.put.visible") == true

    /**
     * Sharing has no key of its own. It is allowed exactly when object.put.visible is present.
     */
    override fun canShare(): Boolean = canUpdateVisibility()

    override fun hasPermission(action: TaskAction): Boolean = actionDispatcher.dispatch(action)

    override fun canDelete(): Boolean = permissions?.contains("task.del") == true

    override fun canArchive(): Boolean = permissions?.contains("task.put.archive") == true

    override fun canAddFollower(): Boolean = permissions?.contains("object.put.involvers") == true

    override fun canRemoveFollower(): Boolean = permissions?.contains("object.del.involvers") == true

    override fun canUpdateExecutor(): Boolean = permissions?.contains("task.put.executor") == true

    override fun canUpdateSprint(): Boolean = permissions?.contains("task.put.sprint") == true

    override fun canTransform(): Boolean = permissions?.contains("task.put.transform") == true


    override fun canMove(): Boolean = permissions?.contains("task.put.move") == true

    override fun canUpdateLike(): Boolean = permissions?.contains("object.put.like") == true


    override fun canUpdateStartDate(): Boolean = permissions?.contains("task.put.startDate") == true

    override fun canUpdateStoryPoint(): Boolean = permissions?.contains("task.put.storyPoint") == true


    override fun canUpdateTag(): Boolean = permissions?.contains("object.put.tag") == true

    override fun canUpdateNote(): Boolean = permissions?.contains("task.put.note") == true

    override fun canUpdateRating(): Boolean = permissions?.contains("task.put.rating") == true


    /**
     * Keys must match exactly, so the hyphenated key has to appear verbatim in the list.
     */
    override fun canTaskPutAdditionalCustomField(): Boolean = permissions?.contains("task.put.additional-customfield") == true

    override fun canUpdateEffortTime(): Boolean = permissions?.contains("task.put.effort") == true

    override fun canUrge(): Boolean = permissions?.contains("task.put.urge") == true

}
