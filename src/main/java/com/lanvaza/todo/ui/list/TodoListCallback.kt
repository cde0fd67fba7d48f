package com.lanvaza.todo.ui.list

import android.content.Context
import android.text.SpannableString
import com.lanvaza.model.Task

/**
 * What the host app does for the tasks that the to-do list shows (set through
 * TodoFacade.setTodoListCallback).
 */
interface TodoListCallback {

    /** Opens the task's detail; [host] is the fragment or activity that gets the result. */
    fun onClickTask(host: Any, task: Task, index: Int)

    /** Toggles the task's done state or asks for its next flow status. */
    fun onClickCheckBox(context: Context, task: Task, currentItemView: TodoTaskView)

    /** The flow status name as it is shown in a list row, styled by the status kind. */
    fun renderTaskStatusView(context: Context, statusText: String, kind: String?): SpannableString
}
