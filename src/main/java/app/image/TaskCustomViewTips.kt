/*
 * Sends analytics events about task searches and task editing; it shows nothing itself.
 * showCustomViewTips maps the view's icon identifier to a search-type string resource and tracks a
 * task-search event with method, type and that key. showAllTasksTips tracks an exit-task-edit
 * event carrying only the type.
 */
package app.image

import app.common.Analytics
import com.lanvaza.model.TaskCustomView
import com.lanvaza.todo.R

object TaskCustomViewTips {
    fun showCustomViewTips(customView: TaskCustomView) {
        // For example, icon "taskToday" gives v_task_search_today; any unlisted icon, null
        // included, is recorded as a custom search.
        val taskSearchType = when (customView.icon) {
            "taskMyExecuted" -> R.string.v_task_search_executor_me
            "taskToday" -> R.string.v_task_search_today
            "taskUndone" -> R.string.v_task_search_undone
            "taskNotAssigned" -> R.string.v_task_search_not_assigned
            "taskDone" -> R.string.v_task_search_done
            "all_task_custom_view" -> R.string.v_task_search_all
            else -> R.string.v_task_search_custom
        }
        Analytics.newEvent()
                .putResource(R.string.a_eprop_method, R.string.a_method_search)
                .putResource(R.string.a_eprop_type, R.string.a_type_task)
                .putResource(R.string.a_eprop_key, taskSearchType)
                .track(R.string.a_event_task_search)
    }

    fun showAllTasksTips() {
        Analytics.newEvent()
            .putResource(R.string.a_eprop_type, R.string.a_type_task)
            .track(R.string.a_event_exit_task_edit)
    }
}
