/*
 * Loads a project's tasks in pages of 30 for a custom view and runs per-task actions (done,
 * favorite, archive, status change), returning each call as LiveData of ViewState. loadTasks
 * resets the page token and zips the first page with the user's task permissions and the project's
 * task flows. loadMore reuses the token that fetchTasks stored from the previous page. The
 * permission expert and the cached task flows are shared state filled by bindTaskData, so
 * bindTaskToPermissions and findTaskFlowStatuses reflect the last successful loadTasks.
 */
package com.lanvaza.lanvaza.task

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.maybeToViewState
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.permission.CustomTaskPermission
import com.lanvaza.model.response.FavoriteData
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlow
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.observableToViewState
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.singleToViewState
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import app.core.ProjectGroup
import app.core.TaskRepository
import app.core.UserSession
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ViewState
import app.util.toLiveData

class TaskListViewModel(private val taskCustomView: TaskCustomView, private val project: Project) : ViewModel() {
    private val taskLogic = TaskRepository()
    private val projectLogic = ProjectGroup()
    private val userLogic = UserSession()
    private val taskPermissionLogic = TaskPermissionRepository()

    private val permissionExpert: TaskPermissionExpert
    /**
     * Cursor for the next page. Empty means nothing has loaded yet or there are no further pages,
     * and in both cases loadMore returns null.
     */
    private var pageToken = ""
    /**
     * Flows cached from the last loadTasks and searched by findTaskFlowStatuses.
     */
    private val taskFlows = mutableListOf<TaskFlow>()

    private val projectConfig = ProjectFeatureChecker()

    init {
        permissionExpert = TaskPermissionExpert(userLogic.userId)
        projectConfig.setProject(project)
    }

    private val taskFlow: Single<List<TaskFlow>>
        get() = if (ProjectGroup.isTaskflowProject(project)) {
            projectLogic.getTaskFlows(project._id, true).map { it.result }
        } else {
            Single.just(ArrayList())
        }

    @MainThread
    private fun fetchTasks(): Single<List<Task>> {
        val query = StringBuilder()
        // With a filter, the query is the layer clause joined by AND to the filter. Without one,
        // the query stays empty.
        if (taskCustomView.filter?.isNotEmpty() == true) {
            query.append("taskLayer IN (0,1,2,3,4,5,6,7,8) AND ")
            query.append(taskCustomView.filter)
        }
        // The next page token is stored before privacy filtering, so paging still advances when
        // every task on a page is filtered out.
        return taskLogic.getTasksInTask(
                project._id,
                query.toString(),
                pageToken,
                30,
                true,
                true
        ).doOnSuccess { pageToken = it.nextPageToken }
                .map { TaskRepository.filterOutInvisiblePrivacyTasks(it.result) }
                .map { it.apply { applyUniqueIdPrefix(this) } }
    }

    private fun bindTaskData(
            list: List<Task>,
            taskPermission: CustomTaskPermission,
            flows: List<TaskFlow>
    ): List<Task> {
        permissionExpert.setPriorityPrivilegesBean(taskPermission.priorityPrivileges)
        // The cache is replaced rather than appended to, so repeated loadTasks calls don't
        // duplicate flows. The task list passes through unchanged.
        taskFlows.clear()
        taskFlows.addAll(flows)
        return list
    }

    // Builds the displayed id as "<prefix>-<uniqueId>" when the project enables it.
    private fun applyUniqueIdPrefix(tasks: List<Task>) {
        if (!projectConfig.isTaskUniqueIdEnabled()) return
        val prefix = project.uniqueIdPrefix
        // For example, prefix "PRJ" and uniqueId 42 give "PRJ-42". An empty prefix leaves every
        // uniqueIdStr untouched.
        if (prefix.isEmpty()) return
        tasks.forEach {
            it.uniqueIdStr = "$prefix-${it.uniqueId}"
        }
    }

    private val taskPermission: Maybe<CustomTaskPermission>
        get() = taskPermissionLogic.getTaskPermission(project._id).firstElement()

    fun bindTaskToPermissions(task: Task): TaskPermissionExpert {
        // The same expert instance is rebound and returned for every task, so the caller should
        // use it before binding the next task.
        permissionExpert.setTask(task)
        return permissionExpert
    }

    fun findTaskFlowStatuses(task: Task): List<TaskFlowStatus> {
        // Picks the first flow that contains the task's current status id. If none matches, null
        // is handed to filterStatusesForTask.
        return taskFlows
                .firstOrNull { f -> f.taskFlowStatuses?.any { s -> s.id == task.taskFlowStatusId } == true }
                .let { f -> TaskRepository.filterStatusesForTask(f?.taskFlowStatuses, task) }

    }


    @MainThread
    fun loadTasks(): LiveData<ViewState<List<Task>>> {
        clearListData()
        // Maybe.zip emits only when all three sources emit. If any is empty, no list is emitted
        // and bindTaskData doesn't run.
        return Maybe.zip(
                fetchTasks().toMaybe(),
                taskPermission,
                taskFlow.toMaybe()
        ) { listResponse: List<Task>,
            dataResponse: CustomTaskPermission,
            flows: List<TaskFlow>
            ->
            bindTaskData(listResponse, dataResponse, flows)
        }.observableToViewState().toLiveData()
    }

    @MainThread
    fun loadMore(): LiveData<ViewState<List<Task>>>? {
        return if (pageToken.isEmpty()) {
            null
        } else {
            fetchTasks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .maybeToViewState()
                    .toLiveData()
        }
    }

    @MainThread
    fun updateDone(task: Task, isDone: Boolean): LiveData<ViewState<Task>> {
        return taskLogic.setTaskDone(task._id, isDone).singleToViewState().toLiveData()
    }

    @MainThread
    fun favorite(task: Task): LiveData<ViewState<FavoriteData>> {
        return taskLogic.getFavoriteData(task._id).singleToViewState().toLiveData()
    }

    @MainThread
    fun unfavorite(task: Task): LiveData<ViewState<FavoriteData>> {
        return taskLogic.deleteTaskFavorite(task._id).singleToViewState().toLiveData()
    }

    @MainThread
    fun deleteTask(task: Task): LiveData<ViewState<Task>> {
        return taskLogic.archiveTask(task._id).singleToViewState().toLiveData()
    }

    @MainThread
    fun changeStatus(taskFlowStatus: TaskFlowStatus, task: Task): LiveData<ViewState<TaskDelta>> {
        return taskLogic.updateTaskStatus(task._id, taskFlowStatus.id, null, null)
                .maybeToViewState().toLiveData()
    }

    private fun clearListData() {
        pageToken = ""
    }
}
