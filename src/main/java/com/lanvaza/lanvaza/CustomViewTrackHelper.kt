/*
 * Sends analytics events for task list views: one for a click on the default list, and one for a
 * switch to a custom view, where the view's icon string picks the template-id property. Each
 * method builds an event through AnalyticsUtil, adds properties keyed by resources, then tracks it
 * under an event resource.
 */
package com.lanvaza.lanvaza

import com.lanvaza.model.TaskCustomView
import com.lanvaza.lanvaza.util.AnalyticsUtil
import com.lanvaza.todo.R

object CustomViewTrackHelper {

    fun trackDefaultView() {
        AnalyticsUtil.eventBuilder().apply {
            putResource(R.string.a_eprop_app, R.string.a_control_take_picture)
        }.track(R.string.a_event_custom_list_click)
    }


    fun trackCustomView(customView: TaskCustomView) {
        // A null icon becomes an empty string, which matches no case and lands in a_other, as does
        // any unlisted icon; for example "taskDone" picks a_eprop_type_done.
        val type = when (customView.icon ?: "") {
            "taskMyExecuted" -> R.string.a_eprop_type_my_execute
            "taskNotAssigned" -> R.string.a_eprop_type_not_execute
            "taskToday" -> R.string.a_eprop_type_today
            "taskUndone" -> R.string.a_eprop_type_undo
            "taskDone" -> R.string.a_eprop_type_done
            "all_task_custom_view" -> R.string.a_eprop_type_all_task
            else -> R.string.a_other
        }
        AnalyticsUtil.eventBuilder().apply {
            putResource(R.string.a_eprop_method, R.string.text_custom_view_track_helper_405)
            putResource(R.string.a_eprop_app, R.string.a_control_take_picture)
            putResource(R.string.a_eprop_template_id, type)
        }.track(R.string.a_event_switching_custom_list)
    }

}
