/*
 * Shows the tasks of a custom view inside one project, page by page. The first load zips the first
 * tasks page, the user's custom task permission and the project's task flows, and caches the flows
 * and priority privileges for later per-task calls. getMoreTasks then follows nextPageToken, which
 * each successful tasks request overwrites. getAvailableStatuses and getPermissionForTask read
 * that cached state, while the remaining methods wrap single task changes as LiveData of
 * ViewState.
 */
package com.lanvaza.lanvaza.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.ViewState
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.logic.TaskLogic
import com.lanvaza.logic.UserLogic
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.permission.CustomTaskPermission
import com.lanvaza.model.response.FavoriteData
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlow
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.task.TaskPermissionExpert
import app.util.toLiveData
import com.lanvaza.completableToViewState
import com.lanvaza.maybeToViewState
import com.lanvaza.observableToViewState
import com.lanvaza.singleToViewState
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

class TaskCustomViewModel(private val taskCustomView: TaskCustomView, private val project: Project) : ViewModel() {

    companion object {
        const val TASK_LAYER_VISIBLE_FILTER = "taskLayer IN (0,1,2,3,4,5,6,7,8) AND "
        const val PAGE_SIZE = 30
    }

    private val taskLogic = TaskLogic()
    private val projectLogic = ProjectLogic()
    private val userLogic = UserLogic()
    private val taskPermissionLogic = TaskPermissionLogic()

    private var nextPageToken = ""
    private val taskFlows = mutableListOf<TaskFlow>()

    private val taskPermissionExpert = TaskPermissionExpert(userLogic.getSavedUserId())

    fun getTasksWithPermissions(): LiveData<ViewState<List<Task>>> {
        // Resetting the token makes this load start again from the first page.
        nextPageToken = ""
        // The zip emits only when all three sources emit; if the permission stream ends without an
        // element, nothing is emitted and the cached flows and privileges stay as they were.
        val single = Maybe.zip(getTasksSingle().toMaybe(), getTaskPermissionLive(), getTaskFlowsSingle().toMaybe(),
                Function3<List<Task>, CustomTaskPermission, List<TaskFlow>, List<Task>> { tasks, taskPermission, taskFlows ->
                    taskPermissionExpert.priorityPrivilegesBean = taskPermission.priorityPrivileges
                    // Clearing first replaces the flows from an earlier load instead of appending
                    // to them.
                    this@TaskCustomViewModel.taskFlows.clear()
                    this@TaskCustomViewModel.taskFlows.addAll(taskFlows)
                    tasks
                })
        return single.observableToViewState().toLiveData()
    }

    fun getMoreTasks(): LiveData<ViewState<List<Task>>>? {
        // An empty token means no load has stored one yet or the last response gave no next page,
        // so null is returned instead of a LiveData.
        if (nextPageToken.isEmpty()) {
            return null
        }
        val tasksSingle = getTasksSingle().observeOn(AndroidSchedulers.mainThread())
        return tasksSingle.maybeToViewState().toLiveData()
    }


    private fun getTaskPermissionLive(): Maybe<CustomTaskPermission> {
        return taskPermissionLogic.getCustomTaskPermission(project._id)
                .firstElement()
    }


    private fun getTaskFlowsSingle(): Single<List<TaskFlow>> {
        // With flows disabled an empty list still lets the zip emit, and getAvailableStatuses then
        // finds no matching flow.
        return if (ProjectLogic.isTaskFlowEnabled(project)) {
            projectLogic.getProjectTaskFlows(project._id, true)
                    .map(TaskFlowPageMapper)
        } else Single.just(arrayListOf())
    }

    private object TaskFlowPageMapper : Function<PagedResponse<TaskFlow>, List<TaskFlow>> {
        override fun apply(t: PagedResponse<TaskFlow>): List<TaskFlow> = extractFlows(t)

        private fun extractFlows(t: PagedResponse<TaskFlow>) = t.result
    }


    private fun getTasksSingle(): Single<List<Task>> {
        val filterSb = StringBuilder()

        // Example: filter "isDone = false" becomes "taskLayer IN (0,1,2,3,4,5,6,7,8) AND isDone =
        // false"; a null or empty filter sends an empty string with no layer clause.
        if (taskCustomView.filter?.isNotEmpty() == true) {
            filterSb.append(TASK_LAYER_VISIBLE_FILTER).append(taskCustomView.filter)
        }

        // The token is stored on success before the mapping, so the next getMoreTasks continues
        // from this response's token however many of its tasks remain visible.
        val single = taskLogic.getTasksInTaskList(project._id, filterSb.toString(), nextPageToken, (+PAGE_SIZE), true)
                .doOnSuccess { nextPageToken = it.nextPageToken }
                .map {
                    TaskLogic.filterOutInvisibleTasks(it.result)
                            .also { list ->
                                assignUniqueIds(list)
                            }
                }
        return single
    }


    /**
     * Example: prefix "ABC" and uniqueId 42 give "ABC-42"; an empty prefix leaves every
     * uniqueIdStr untouched. Tasks are changed in place.
     */
    private fun assignUniqueIds(tasks: List<Task>) {
        val uniqueIdPrefix = project.uniqueIdPrefix
        if (uniqueIdPrefix.isEmpty()) return
        for (task in tasks) {
            task.uniqueIdStr = uniqueIdPrefix + "-" + task.uniqueId.toString()
        }
    }


    /**
     * 获取用来移动任务的可用状态
     */
    fun getAvailableStatuses(task: Task): List<TaskFlowStatus> {
        // Takes the first cached flow that contains the task's current status id. If none matches,
        // or flows were never loaded, null is passed on to TaskLogic.getAvailableStatuses.
        val flowStatuses = taskFlows
                .firstOrNull { it.taskFlowStatuses?.any { status-> status.id == task.taskFlowStatusId } ?: false }
                ?.taskFlowStatuses
        return TaskLogic.getAvailableStatuses(flowStatuses, task)
    }


    /**
     * Returns the one shared expert with its task overwritten, so a reference returned earlier now
     * answers for this task too.
     */
    fun getPermissionForTask(task: Task): TaskPermissionExpert {
        return taskPermissionExpert.also { it.task = task }
    }


    fun setTaskDone(task: Task, isDone: Boolean): LiveData<ViewState<Task>> {
        val observable = taskLogic.updateTaskDone(task._id, isDone)
        return observable.singleToViewState().toLiveData()
    }

    fun updateTaskStatus(taskFlowStatus: TaskFlowStatus, task: Task): LiveData<ViewState<TaskDelta>> {
        val single = taskLogic.updateTaskStatus(task._id, taskFlowStatus.id, null, null)
        return single.maybeToViewState().toLiveData()
    }

    fun favoriteTask(task: Task): LiveData<ViewState<FavoriteData>> {
        val single = taskLogic.favoriteTask(task._id)
        return single.singleToViewState().toLiveData()
    }

    fun unfavoriteTask(task: Task): LiveData<ViewState<FavoriteData>> {
        val single = taskLogic.unfavoriteTask(task._id)
        return single.singleToViewState().toLiveData()
    }

    /**
     * Unlike the other changes, the result is typed Any and carries no task data.
     */
    fun archiveTask(task: Task): LiveData<ViewState<Any>> {
        val completable = taskLogic.archiveTask(task._id)
        return completable.completableToViewState().toLiveData()
    }
}
