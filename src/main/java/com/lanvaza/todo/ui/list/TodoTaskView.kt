package com.lanvaza.todo.ui.list

import androidx.annotation.StringRes
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.util.widget.view.LoadingView

/**
 * The to-do list screen as the host's task actions see it: progress while a task's done state or
 * flow status is changed, then the result or the error.
 */
interface TodoTaskView : LoadingView {

    fun onPrompt(@StringRes messageRes: Int)

    /** The done toggle failed; [task] still holds its old state. */
    fun setDoneError(error: Throwable, @StringRes messageRes: Int, task: Task)

    /** Changing [task] to [status] failed. */
    fun updateStatusError(status: TaskFlowStatus, task: Task, throwable: Throwable)

    /** The server accepted the change; [skipItemUpdate] leaves the shown row as it is. */
    fun updateTaskSuc(task: Task, skipItemUpdate: Boolean)
}
