/*
 * Builds the list of task fields a user can choose from, and sends task field updates to the
 * repository. `loadFields` sets `primaryFields` from the task's own properties. It then appends
 * scene-field and custom-field selections to a private list. For custom fields it keeps only those
 * whose id already appears on the task, that are filled and whose type is not "commongroup".
 * `getVisibleSelections` reads both lists, so `loadFields` must run before it. The three update
 * methods each subscribe to a repository call, take the result on the main thread and ask the view
 * to refresh, while errors go to `ErrorConsumer`.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import app.core.TaskRepository
import com.lanvaza.model.CustomField
import com.lanvaza.model.Task
import com.lanvaza.model.scenefieldconfig.SceneField
import com.lanvaza.todo.R
import schedulers.SchedulerProvider
import lanvaza.error.ErrorConsumer

/**
 * `context` is only used to resolve the display labels of selections, and `view` is refreshed
 * after each successful update.
 */
class TaskFieldChoosePresenter(private val context: Context, private val view: RefreshListener) {
    private val repository = TaskRepository()
    /**
     * Assigned by `loadFields`; reading it before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var primaryFields: MutableList<Selection>
    /**
     * Scene and custom field selections, appended to by `loadFields` with `addAll` and shown after
     * `primaryFields`.
     */
    private val selections = mutableListOf<Selection>()

    private fun updateTask(task: Task) {
         view.onRefresh()
    }

    private fun updateTaskWithStartAndDueTime(task: Task) {
        view.onRefresh()
    }

    private fun updateTaskWithDescription(task: Task) {
        view.onRefresh()
    }

    /**
     * Yields null when the task has no custom field list at all; any null ids are dropped by
     * `mapNotNull`.
     */
    private fun getCustomFieldIds(task: Task): List<String>? {
        return task.customfields?.mapNotNull { it.get_customfieldId() }
    }

    /**
     * A custom field is kept only if its type is not "commongroup", it is filled, and its id is in
     * `cachedCustomFieldIds`. The `== true` check means a null id list drops every field: with
     * cached ids ["a"] a filled field "a" is kept, but with null it is dropped.
     */
    private fun buildCustomFieldSelections(customfields: List<CustomField>?, cachedCustomFieldIds: List<String>?): MutableList<Selection> {
        return if (customfields == null) mutableListOf() else customfields
            .filter { it.type != "commongroup"
                    && cachedCustomFieldIds?.contains(it.get_customfieldId()) == true && it.isFilled
            }
            .map { Selection(true, it.type, it.get_customfieldId(), it.name) }
            .toMutableList()
    }

    fun updateTaskInfo(taskId: String, updateValue: String?, content: String, primaryFields: MutableList<String>, customFields: MutableList<String>) {
        // The repository result is observed on the main thread because the success handler touches
        // the view.
        repository.updateTaskFieldsByIds(taskId, updateValue, content, primaryFields, customFields).observeOn(SchedulerProvider.mainThread())
                .subscribe({ task -> updateTask(task) }, ErrorConsumer())
    }

    fun updateTaskWithDates(taskId: String, startValue: String?, doneValue: String?, dueValue: String?, detail: String?, content: String, primaryFields: MutableList<String>, customFields: MutableList<String>) {
        // Same pattern as `updateTaskInfo`: the returned task is handed to a handler that only
        // refreshes the view.
        repository.forkTask(taskId, startValue, doneValue, dueValue, content, detail, primaryFields, customFields).observeOn(SchedulerProvider.mainThread())
                .subscribe({ task -> updateTaskWithStartAndDueTime(task) }, ErrorConsumer())
    }

    fun updateTaskBasic(taskId: String, detail: String?, description: String?, content: String, primaryFields: MutableList<String>, customFields: MutableList<String>) {
        // Same pattern again; the returned task goes to a handler that only refreshes the view.
        repository.getTaskById(taskId, detail, description, content, primaryFields, customFields).observeOn(SchedulerProvider.mainThread())
                .subscribe({ task -> updateTaskWithDescription(task) }, ErrorConsumer())
    }

    /**
     * Maps each scene field to at most one selection, in the scene order. Some types are renamed:
     * "tag" becomes "tagIds", "worktimes" becomes "workTime" and "taskProgress" becomes
     * "progress". The types "priority", "note" and "storyPoint" keep their scene type, and
     * unmatched types add nothing.
     */
    fun buildSceneFieldSelections(task: Task, sceneFields: List<SceneField>?, cachedCustomFieldIds: List<String>?): MutableList<Selection> {

        val selections = mutableListOf<Selection>()
                sceneFields?.forEach { sceneField ->
                    val selection = Selection(true, sceneField.fieldType)
                    when (sceneField.fieldType) {
                        "tag" -> if (!task.getTagIds().isNullOrEmpty()) {
                            selection.type = "tagIds"
                            selection.name = context.getString(R.string.tag)
                            selections.add(selection)
                        }
                        "priority" -> if (task.priority.toInt() > 0) {
                            selection.name = context.getString(R.string.priority)
                            selections.add(selection)
                        }
                        "note" -> if (!task.note.isNullOrEmpty()) {
                            selection.name = context.getString(R.string.title_note)
                            selections.add(selection)
                        }
                        "worktimes" -> if (task.workLogSummary?.totalTime ?: 0 > 0
                            || task.workLogSummary?.usedTime ?: 0 > 0) {
                            selection.type = "workTime"
                            selection.name = context.getString(R.string.work_time)
                            selections.add(selection)
                        }
                        "storyPoint" -> if (!task.storyPoint.isNullOrEmpty()) {
                            selection.name = context.getString(R.string.story_point_title)
                            selections.add(selection)
                        }
                        "taskProgress" -> if (task.progress > 0F) {
                            selection.type = "progress"
                            selection.name = context.getString(R.string.progress)
                            selections.add(selection)
                        }
                        "customfield" -> if (sceneField.customField.type != "commongroup"
                            && cachedCustomFieldIds?.contains(sceneField.get_customfieldId()) == true
                            && sceneField.customField.isFilled) {
                            selections.add(Selection(true, sceneField.customField.type,
                                    sceneField.get_customfieldId(), sceneField.customField.name))
                        }
                    }
                }
        return selections
    }

    /**
     * Iterates `TaskPrimaryFields.values()`, so the result follows the enum's declaration order
     * (`executor` first, `visible` last), not the order of the `when` branches.
     */
    fun buildPrimaryFieldSelections(task: Task): MutableList<Selection> {
        val selections = mutableListOf<Selection>()
        TaskPrimaryFields.values().forEach { field ->
            val selection = Selection(true, field.toString())
            val appended = when (field) {
                // The visibility entry appears only when the value is set and differs from
                // "members".
                TaskPrimaryFields.visible -> if (!task.visible.isNullOrEmpty() && task.visible != "members") {
                    selection.name = context.getString(R.string.visible)
                    true
                } else false
                TaskPrimaryFields.executor -> if (!task.get_executorId().isNullOrEmpty()) {
                    selection.name = context.getString(R.string.executor)
                    true
                } else false
                TaskPrimaryFields.startDate -> if (task.startDate != null) {
                    selection.name = context.getString(R.string.startDate)
                    true
                } else false
                TaskPrimaryFields.dueDate -> if (task.dueDate != null) {
                    selection.name = context.getString(R.string.dueDate)
                    true
                } else false
                TaskPrimaryFields.recurrence -> if (!task.recurrence.isNullOrEmpty()) {
                    selection.name = context.getString(R.string.repeat)
                    // Recurrence and reminder selections start unchecked; every other primary
                    // field starts checked.
                    selection.checked = false
                    true
                } else false
                TaskPrimaryFields.reminder -> if (task.isHasReminder) {
                    selection.name = context.getString(R.string.reminders)
                    selection.checked = false
                    true
                } else false
                TaskPrimaryFields.subtask -> if (task.subtaskCount?.total ?: 0 > 0) {
                    selection.name = context.getString(R.string.subtask)
                    true
                } else false
                TaskPrimaryFields.dependency -> if (task.subtaskCount?.total ?: 0 > 0) {
                    selection.name = context.getString(R.string.dependence)
                    true
                } else false
                TaskPrimaryFields.involveMembers -> if (!task.involveMembers.isNullOrEmpty()) {
                    selection.name = context.getString(R.string.involve_members)
                    true
                } else false
                TaskPrimaryFields.objectlink -> if (task.objectlinksCount > 0) {
                    selection.name = context.getString(R.string.linked_object)
                    true
                } else false
            }
            // The `when` covers every enum constant, so it yields a Boolean for each field without
            // an `else` branch.
            if (appended) selections.add(selection)
        }
        return selections
    }

    // Either the primary fields alone, or the primary fields followed by the scene and custom field selections
    fun getVisibleSelections(isActiveCustomer: Boolean): MutableList<Selection> {
        return if (isActiveCustomer) primaryFields else (primaryFields + selections).toMutableList()
    }

    /**
     * The task's custom field ids are computed once and shared by both builders. Scene selections
     * are added before plain custom field selections.
     */
    fun loadFields(task: Task, sceneFields: List<SceneField>?, customFields: List<CustomField>?) {
        primaryFields = buildPrimaryFieldSelections(task)
        val cachedCustomFieldIds = getCustomFieldIds(task)
        selections.addAll(buildSceneFieldSelections(task, sceneFields, cachedCustomFieldIds))
        selections.addAll(buildCustomFieldSelections(customFields, cachedCustomFieldIds))
    }

    /**
     * `checked` is the initial tick state, `type` is the field key, `id` is set only for custom
     * fields, and `name` is the label shown to the user.
     */
    data class Selection(
            var checked: Boolean,
            var type: String,
            val id: String? = null,
            var name: String? = null)

    /**
     * The declaration order here sets the order of the primary field list.
     */
    enum class TaskPrimaryFields {
        executor, startDate, dueDate, recurrence, reminder, subtask, dependency, involveMembers, objectlink, visible
    }
}
