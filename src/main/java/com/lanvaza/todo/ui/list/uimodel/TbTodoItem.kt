package com.lanvaza.todo.ui.list.uimodel

import com.lanvaza.model.Task
import com.lanvaza.todo.model.TaskExtension
import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoRemind
import java.util.Date

class TbTodoItem(
    id: Long?,
    title: String,
    isDone: Boolean,
    doneDate: Date?,
    dueDate: Date?,
    startDate: Date?,
    gmtModified: Date?,
    gmtCreate: Date?,
    projectBelong: String?,
    reminders: List<TodoRemind>?,
    creator: TbUser?,
    executor: TbUser?,
    trackerIds: List<String>?,
    rankScore: Long?,
    val extension: TaskExtension?,
    source: String?,
    isFavorite: Boolean?,
    checklist: TodoCheckList?,
    recurrenceRule: String?,
    isAllDay: Boolean?
) : TodoItem(
    id,
    title,
    isDone,
    doneDate,
    dueDate,
    startDate,
    gmtModified,
    gmtCreate,
    projectBelong,
    reminders,
    source,
    creator,
    executor,
    trackerIds,
    rankScore,
    bizRequestId = null,
    isFavorite = isFavorite,
    checklist = checklist,
    recurrenceRule = recurrenceRule,
    isAllDay = isAllDay
) {
    /**
     * Changes nothing unless the extension exists and its tbTaskId equals task._id; returns this
     * either way so calls can chain.
     */
    fun taskMergeIntoTodo(task: Task): TbTodoItem = apply {
        extension?.takeIf { it.tbTaskId == task._id }?.apply {
            this@TbTodoItem.isDone = task.isDone
            this@TbTodoItem.gmtModified = task.updated
            uniqueId = task.uniqueId
            project = task.project
            // A non-null scene id only updates a config that is already present, while a null id
            // clears the config.
            task.sceneFieldConfigId?.let { sceneId ->
                scenariofieldconfig?._id = sceneId
                scenariofieldconfig?.id = sceneId
            } ?: run {
                scenariofieldconfig = null
            }
            taskflowstatus = task.taskFlowStatus
            tasklist = task.taskList
            taskstage = task.stage
        }
    }

    fun toTask(): Task =
        Task().also { task ->
            task.isDone = isDone
            task.updated = gmtModified
            // Without an extension only isDone and updated are set on the new Task.
            extension?.let { ext ->
                task._id = ext.tbTaskId
                task.uniqueId = ext.uniqueId
                task.project = ext.project
                task._projectId = ext.project?.id
                // Prefers id and falls back to _id; the merge writes the same value to both.
                task.sceneFieldConfigId = ext.scenariofieldconfig?.id
                    ?: ext.scenariofieldconfig?._id
                task.taskFlowStatus = ext.taskflowstatus
                task.taskFlowStatusId = ext.taskflowstatus?.id
                task.taskList = ext.tasklist
                task.stage = ext.taskstage
                task._stageId = ext.taskstage?. _id
            }
        }
}
