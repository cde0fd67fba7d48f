/*
 * Holds one serializable to-do task whose fields are all nullable and mutable, so partial copies
 * can exist. Two tasks count as equal by their bizRequestId when both carry one, otherwise by id.
 * isInsideChecklist filters a task against a checklist, and onCreateExtraAttributes stamps
 * checklist-derived fields onto a new task. mergeUpdateData folds a partial update for the same id
 * into this instance.
 */
package com.lanvaza.todo.model

import com.lanvaza.utils.DateUtils.addDays
import com.lanvaza.utils.DateUtils.startOfDay
import java.io.Serializable
import java.util.Date
import java.util.UUID

data class TodoTask(
        var id: Long? = null,
        var orgId: String? = null,
        var creatorId: String? = null,
        var gmtCreate: Date? = null,
        var gmtModified: Date? = null,
        var projectId: Long? = null,
        var subject: String? = null,
        var executorId: String? = null,
        var parentId: Long? = null,
        var sourceId: String? = null,
        var source: String? = null,
        var taskTypeCategory: String? = null,
        var isArchived: Boolean? = null,
        var isRecycled: Boolean? = null,
        var planFinishDate: Date? = null,
        var planStartDate: Date? = null,
        var startDate: Date? = null,
        var finishDate: Date? = null,
        var description: String? = null,
        var trackerIds: List<String>? = null,
        var trackers: List<TbUser>? = null,
        var priority: Int? = null,
        var isDone: Boolean? = null,
        var executor: TbUser? = null,
        var creator: TbUser? = null,
        var webUrl: String? = null,
        var appUrl: String? = null,
        var sourceName: String? = null,
        var sceneType: String? = null,
        var extension: TaskExtension? = null,
        var position: Int? = null,
        var isAllDay: Boolean? = null,
        var reminders: List<TodoRemind>? = null,
        var rankScore: Long? = null,
        var bizRequestId: String? = null,
        var isFavorite: Boolean? = null,
        var isCollectionBox: Boolean? = null,
        var checklistId: Long? = null,
        var checklist: TodoCheckList? = null,
        var recurrenceRule:String? = null
) : Serializable {

    companion object {
        const val SOURCE_TODO = "todo"
        const val SOURCE_TASK = "lanvaza_todo"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is TodoTask) {
            val argTask: TodoTask = other
            if (!argTask.bizRequestId.isNullOrEmpty() && !bizRequestId.isNullOrEmpty()) {
                bizRequestId == argTask.bizRequestId
            } else {
                this.id == argTask.id
            }
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // equals may match by either id or bizRequestId, so neither can be hashed alone; all tasks
        // share one hash code.
        return 0
    }

    //是否在某个清单内
    fun isInsideChecklist(checklist: TodoCheckList?): Boolean {
        // A task with a parent never matches any checklist, even when no checklist is given.
        if (parentId != null) return false
        // A missing checklist or checklist id matches every top-level task.
        if (checklist == null || checklist.id == null) return true
        when (checklist.id) {
            -10004L -> {
                return isFavorite == true
            }
            -10002L -> {
                // A task with no planFinishDate is excluded. Otherwise it matches when its
                // planFinishDate is before the start of tomorrow, which includes overdue dates.
                return (planFinishDate?.time ?: return false) < startOfDay(addDays(Date(), 1))!!.time
            }
            -10001L -> {
                return (source == SOURCE_TASK)
            }
            -10005L -> {

            }
            else -> {
                // Custom checklists match on the stored checklistId.
                return checklistId == checklist.id
            }
        }
        return true
    }

    fun mergeUpdateData(todoTask: TodoTask) {
        // Updates for a different id, or with a null id against a non-null one, are ignored.
        if (this.id != todoTask.id) return
        // Each merge is field by field: a null in the update leaves the current value unchanged,
        // so an update can only set fields.
        todoTask.bizRequestId?.let { this.bizRequestId = it }
        todoTask.rankScore?.let { this.rankScore = it }
        if (!todoTask.subject.isNullOrEmpty()) this.subject = todoTask.subject
        todoTask.isDone?.let { this.isDone = it }
        todoTask.finishDate?.let { this.finishDate = it }
        todoTask.planFinishDate?.let {
            // The epoch time Date(0L) acts as an explicit clear. For example, an update with
            // planFinishDate = Date(0) sets planFinishDate to null.
            this.planFinishDate = if (it.time == Date(0L).time) null else it
        }
        todoTask.startDate?.let { this.startDate = it }
        todoTask.gmtModified?.let { this.gmtModified = it }
        todoTask.reminders?.let { this.reminders = it }
        todoTask.executor?.let { this.executor = it }
        todoTask.trackerIds?.let { this.trackerIds = it }
    }

    fun obtainBizRequestId(): String {
        // Each call replaces any existing bizRequestId with a new random one, which also changes
        // how equals matches this task.
        bizRequestId = "todo:" + UUID.randomUUID()
        return bizRequestId ?: ""
    }

    fun onCreateExtraAttributes(checklist: TodoCheckList?) {
        // checklistId is set only when getValidId returns a non-null value, and an existing
        // checklistId is otherwise kept.
        checklist?.getValidId()?.let {
            this.checklistId = it
        }

        checklist?.let {
            // This is the same checklist id that isInsideChecklist matches through isFavorite, so
            // a task created there passes that filter.
            if (it.id == -10004L) {
                this.isFavorite = true
            }
        }
    }
}
