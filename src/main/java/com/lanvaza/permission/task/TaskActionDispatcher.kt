/*
 * Maps each TaskAction to one boolean permission method on the two objects it was built with, so
 * callers ask through a single enum instead of naming each check. Most actions go to the
 * ObjectPermission reference. Tag, follower, like, share and additional custom field actions go to
 * the TaskPermission reference instead.
 */
package com.lanvaza.permission.task

import com.lanvaza.permission.ObjectPermission
import com.lanvaza.permission.TaskPermission
import java.io.Serializable

/**
 * The dispatcher keeps both references as fields, so serializing it also serializes the permission
 * objects it was given, and those objects must be serializable too.
 */
class TaskActionDispatcher(private val taskFieldActionAnswer: ObjectPermission,
                           private val projectFieldActionAnswer: TaskPermission) : Serializable {

    /**
     * Every branch returns directly and there is no fallback, so a new TaskAction constant needs
     * its own branch here. Several actions share one check: UPDATE, name, priority, recurrence,
     * reminder, subtask order, work log total time and field config all use canUpdate.
     */
    fun dispatch(action: TaskAction): Boolean {
        when (action) {
            TaskAction.CREATE_SUBTASK -> return taskFieldActionAnswer.canPost()
            TaskAction.DELETE -> return taskFieldActionAnswer.canDelete()
            TaskAction.FAVORITE -> return taskFieldActionAnswer.canFavorite()
            TaskAction.FORK -> return taskFieldActionAnswer.canFork()
            // Moving a task to the recycle bin and restoring it are both gated by canArchive, so
            // one rule governs both directions.
            TaskAction.MOVE_TO_RECYCLE_BIN -> return taskFieldActionAnswer.canArchive()
            TaskAction.RESTORE_FROM_RECYCLE_BIN -> return taskFieldActionAnswer.canArchive()
            TaskAction.MOVE -> return taskFieldActionAnswer.canMove()
            TaskAction.TRANSFORM -> return taskFieldActionAnswer.canTransform()
            TaskAction.UPDATE -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_DUE_DATE -> return taskFieldActionAnswer.canUpdateDueDate()
            TaskAction.UPDATE_EFFORT -> return taskFieldActionAnswer.canUpdateEffortTime()
            TaskAction.UPDATE_EXECUTOR -> return taskFieldActionAnswer.canUpdateExecutor()
            TaskAction.UPDATE_NAME -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_NOTE -> return taskFieldActionAnswer.canUpdateNote()
            TaskAction.UPDATE_POSITION -> return taskFieldActionAnswer.canUpdatePosition()
            TaskAction.UPDATE_PRIORITY -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_PROGRESS -> return taskFieldActionAnswer.canUpdateProgress()
            TaskAction.UPDATE_RATING -> return taskFieldActionAnswer.canUpdateRating()
            TaskAction.UPDATE_STORY_POINT -> return taskFieldActionAnswer.canUpdateStoryPoint()
            TaskAction.UPDATE_RECURRENCE -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_REMINDER -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_SPRINT -> return taskFieldActionAnswer.canUpdateSprint()
            TaskAction.UPDATE_START_DATE -> return taskFieldActionAnswer.canUpdateStartDate()
            TaskAction.UPDATE_STATUS -> return taskFieldActionAnswer.canUpdateStatus()
            TaskAction.UPDATE_SUBTASK_ORDER -> return taskFieldActionAnswer.canUpdate()
            TaskAction.UPDATE_TAG -> return projectFieldActionAnswer.canUpdateTag()
            TaskAction.UPDATE_WORK_LOG -> return taskFieldActionAnswer.canUpdateWorkLog()
            TaskAction.UPDATE_WORK_LOG_TOTAL_TIME -> return taskFieldActionAnswer.canUpdate()
            // Adding and removing followers are separate checks, and both are answered by the
            // TaskPermission reference.
            TaskAction.UPDATE_FOLLOWER -> return projectFieldActionAnswer.canAddFollower()
            TaskAction.REMOVE_FOLLOWER -> return projectFieldActionAnswer.canRemoveFollower()
            TaskAction.URGE -> return taskFieldActionAnswer.canUrge()
            TaskAction.UPDATE_LIKE -> return projectFieldActionAnswer.canUpdateLike()
            TaskAction.SHARE -> return projectFieldActionAnswer.canShare()
            TaskAction.UPDATE_FIELD_CONFIG -> return taskFieldActionAnswer.canUpdate()
            TaskAction.PUT_ADDITIONAL_CUSTOMFIELD -> return projectFieldActionAnswer.canTaskPutAdditionalCustomField()
        }
    }
}
