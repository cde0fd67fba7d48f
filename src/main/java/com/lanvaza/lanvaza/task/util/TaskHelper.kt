package com.lanvaza.lanvaza.task.util

import appcontext.AppContextHolder
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList

object TaskHelper {

    private val taskGroupOfAll by lazy {
        TaskList().also {
            it.title = AppContextHolder.getInstance().getContext().getString(2131825856)
            it._id = "common"
        }
    }

    /** The list that stands for all of a project's tasks; custom views without a group fall under it. */
    @JvmStatic
    @JvmName("getDefaultTaskList")
    fun defaultTaskList(): TaskList = taskGroupOfAll

    @JvmStatic
    @JvmName("getCustomViewIconRes")
    fun getViewIcon(view: TaskCustomView?): Int = when (view?.icon) {
        "taskNotAssigned" -> 2131231309
        "taskMyExecuted" -> 2131231656
        "all_task_custom_view" -> 2131232072
        "taskToday" -> 2131231806
        "taskUndone" -> 2131231807
        "taskDone" -> 2131231796
        else -> 2131231521
    }
}
