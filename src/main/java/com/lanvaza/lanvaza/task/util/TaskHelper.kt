/*
 * Task helpers shared across the app: one lazily built TaskList for a project's whole task set,
 * and a mapping from a custom view's icon key to a drawable resource.
 */
package com.lanvaza.lanvaza.task.util

import appcontext.AppContextHolder
import com.lanvaza.lanvaza.R
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList

object TaskHelper {

    /**
     * Built once, on first access, with its title taken from the application context in
     * AppContextHolder, so later language changes do not reach it; its id is the fixed value
     * "common".
     */
    private val taskGroupOfAll by lazy {
        TaskList().also {
            it.title = AppContextHolder.getInstance().getContext().getString(R.string.label_task_helper_14c0)
            it._id = "common"
        }
    }

    /** The list that stands for all of a project's tasks; custom views without a group fall under it. */
    @JvmStatic
    @JvmName("getDefaultTaskList")
    fun defaultTaskList(): TaskList = taskGroupOfAll

    /**
     * A null view, a null icon or any key not listed here falls back to the same default drawable.
     */
    @JvmStatic
    @JvmName("getCustomViewIconRes")
    fun getViewIcon(view: TaskCustomView?): Int = when (view?.icon) {
        "taskNotAssigned" -> R.drawable.ic_task_detail_adapter_24d
        "taskMyExecuted" -> R.drawable.ic_task_list_recycler_adapter_3a8
        "all_task_custom_view" -> R.drawable.ic_all_work_space_item_adapter_548
        "taskToday" -> R.drawable.ic_task_list_recycler_adapter_43e
        "taskUndone" -> R.drawable.ic_task_in_report_holder_43f
        "taskDone" -> R.drawable.ic_object_link_presenter_434
        else -> R.drawable.ic_task_list_recycler_adapter_321
    }
}
