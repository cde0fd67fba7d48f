package com.lanvaza.todo.ui.list.uimodel

import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoRemind
import com.lanvaza.todo.model.TodoTask
import java.util.Date

open class TodoItem protected constructor(
    val id: Long?,
    var title: String,
    var isDone: Boolean,
    var doneDate: Date?,
    var dueDate: Date?,
    var startDate: Date?,
    var gmtModified: Date?,
    val gmtCreate: Date?,
    val projectBelong: String?,
    var reminders: List<TodoRemind>?,
    val source: String?,
    val creator: TbUser?,
    var executor: TbUser?,
    var trackerIds: List<String>?,
    var rankScore: Long?,
    var bizRequestId: String?,
    var isFavorite: Boolean?,
    var checklist: TodoCheckList?,
    var recurrenceRule: String?,
    var isAllDay: Boolean?
) : Todo {

    companion object {
        fun fromTodoTask(todoTask: TodoTask): TodoItem {
            // Only the "lanvaza_todo" source yields a TbTodoItem, which keeps the extension but
            // drops bizRequestId; other sources keep bizRequestId. A null subject becomes an empty
            // title and a null isDone becomes false.
            return if (todoTask.source == "lanvaza_todo") {
                TbTodoItem(
                    todoTask.id,
                    todoTask.subject.orEmpty(),
                    todoTask.isDone ?: false,
                    todoTask.finishDate,
                    todoTask.planFinishDate,
                    todoTask.planStartDate,
                    todoTask.gmtModified,
                    todoTask.gmtCreate,
                    todoTask.extension?.project?.name,
                    todoTask.reminders,
                    todoTask.creator,
                    todoTask.executor,
                    todoTask.trackerIds,
                    todoTask.rankScore,
                    todoTask.extension,
                    todoTask.source,
                    todoTask.isFavorite,
                    todoTask.checklist,
                    recurrenceRule = todoTask.recurrenceRule,
                    isAllDay = todoTask.isAllDay
                )
            } else {
                TodoItem(
                    todoTask.id,
                    todoTask.subject.orEmpty(),
                    todoTask.isDone ?: false,
                    todoTask.finishDate,
                    todoTask.planFinishDate,
                    todoTask.planStartDate,
                    todoTask.gmtModified,
                    todoTask.gmtCreate,
                    todoTask.extension?.project?.name,
                    todoTask.reminders,
                    todoTask.source,
                    todoTask.creator,
                    todoTask.executor,
                    todoTask.trackerIds,
                    todoTask.rankScore,
                    todoTask.bizRequestId,
                    todoTask.isFavorite,
                    todoTask.checklist,
                    recurrenceRule = todoTask.recurrenceRule,
                    isAllDay = todoTask.isAllDay
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean = when (other) {
        is TodoItem -> {
            // bizRequestId 是否为空
            if (other.bizRequestId.isNullOrEmpty() || bizRequestId.isNullOrEmpty()) {
                id == other.id
            } else {
                bizRequestId == other.bizRequestId
            }
        }
        is TodoTask -> {
            // bizRequestId 是否为空
            if (other.bizRequestId.isNullOrEmpty() || bizRequestId.isNullOrEmpty()) {
                id == other.id
            } else {
                bizRequestId == other.bizRequestId
            }
        }
        else -> super.equals(other)
    }

    /**
     * Date equality compares milliseconds, so both null and epoch 0 count as no due date.
     */
    fun hasEmptyDueDate(): Boolean = dueDate == null || dueDate == Date(0L)

    /**
     * Always 0, since two equal items may match on bizRequestId or on id alone.
     */
    override fun hashCode(): Int = 0

    /**
     * Null incoming fields and an empty title leave the current values in place. isFavorite,
     * checklist, recurrenceRule and isAllDay are never copied.
     */
    fun mergeUpdateData(todoItem: TodoItem) {
        // Merges only when ids match; two null ids also pass this check.
        if (this.id != todoItem.id) {
            return
        }

        todoItem.bizRequestId?.let {
            this.bizRequestId = it
        }

        todoItem.rankScore?.let {
            this.rankScore = it
        }

        if (todoItem.title.isNotEmpty()) {
            this.title = todoItem.title
        }

        // isDone is non-null, so it is always overwritten, including from true back to false.
        this.isDone = todoItem.isDone
        todoItem.doneDate?.let {
            this.doneDate = it
        }

        // A null dueDate keeps the current one, while epoch 0 sets it to null, so epoch 0 is the
        // only way this merge clears a due date.
        todoItem.dueDate?.let { dueDate ->
            this.dueDate = if (dueDate.time == Date(0).time) {
                null
            } else {
                dueDate
            }
        }

        todoItem.startDate?.let {
            this.startDate = it
        }

        todoItem.gmtModified?.let {
            this.gmtModified = it
        }

        todoItem.reminders?.let {
            this.reminders = it
        }

        todoItem.executor?.let {
            this.executor = it
        }

        todoItem.trackerIds?.let {
            this.trackerIds = it
        }

    }
}
