/*
 * Handles a checklist choice for one task: it logs a move event, stops when the task already has
 * that checklist id, and otherwise updates the task through the activity's view model and shows a
 * toast with the result.
 */
package com.lanvaza.todo.ui.detail

import app.common.Analytics
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.utils.ToastUtils

internal class ChecklistChangeHandler(
        private val task: TodoTask,
        private val activity: TodoDetailActivity
) : (Long) -> Unit {
    override fun invoke(checklistId: Long) {
        // A zero id is not logged, and because the event fires before the equality check, choosing
        // the current checklist again is still tracked.
        if (checklistId != 0L) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .put(R.string.a_eprop_object_id, task.id.toString())
                    .track(R.string.a_event_move_list)
        }
        if (task.checklistId == checklistId) {
            return
        }
        // task.id must be non-null here or !! throws, and the patch object carries only the new
        // checklistId.
        activity.viewModel.updateTodo(task.id!!, TodoTask(checklistId = checklistId)) { todoTask ->
            val message = if (todoTask.checklist == null) {
                activity.getString(R.string.todo_detail_removed_from_list)
            } else {
                activity.getString(R.string.todo_detail_change_checklist_success, todoTask.checklist!!.name)
            }
            ToastUtils.showToast(message)
        }
    }
}
