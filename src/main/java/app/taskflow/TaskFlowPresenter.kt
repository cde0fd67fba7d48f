/*
 * Loads a project's task lists and scene field configs from repositories and routes the results to
 * TaskListView on the main thread. loadTaskLists shows a progress bar while the request is live,
 * then picks which view to open based on how many task lists came back. fetchSceneFieldConfig
 * either shows a single scene field config, after trimming its task flow statuses, or moves the
 * task straight away.
 */
package app.taskflow

import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.common.BasePresenter
import app.core.ProjectGroup
import app.core.TaskRepository
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class TaskFlowPresenter(private val view: TaskListView) : BasePresenter() {

    private val taskListRepository: ProjectGroup = ProjectGroup()

    private val flowRepository: TaskRepository = TaskRepository()

    fun loadTaskLists(project: Project, forceCreateEnable: Boolean) {
        flowRepository.getTaskLists(project._id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
                .doOnTerminate { hideLoading() }
                .subscribe { onTaskListsLoaded(project, forceCreateEnable, it) }
    }

    private fun showLoading(disposable: Disposable) {
        view.showProgressBar()
    }

    private fun hideLoading() {
        view.dismissProgressBar()
    }

    private fun onTaskListsLoaded(project: Project, forceCreateEnable: Boolean, taskLists: List<TaskList>) {
        // This condition means exactly one list. That list is opened, or its editor when
        // forceCreateEnable is set; zero lists or two or more open the list view with null.
        if (taskLists.isNotEmpty() && taskLists.size <= 1) {
            if (!forceCreateEnable) {
                view.showTaskList(project, taskLists[0])
            } else {
                view.showTaskListEditor(project, taskLists[0])
            }
        } else {
            view.showTaskList(project, null)
        }
    }

    fun fetchSceneFieldConfig(project: Project, toTaskList: TaskList, task: Task?, sanTaskListId: String?, sanIndex: Int, isTaskListChanged: Boolean) {
        taskListRepository.getSceneFieldConfigs(project._id, "task", true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list -> onFieldConfigLoaded(sanTaskListId, task, isTaskListChanged, project, toTaskList, sanIndex, list) }
    }

    private fun onFieldConfigLoaded(sanTaskListId: String?, task: Task?, isTaskListChanged: Boolean, project: Project, toTaskList: TaskList, sanIndex: Int, list: List<ProjectSceneFieldConfig>) {
        if (ProjectGroup.isSingleSceneConfig(list)) {
            // The config's taskFlowStatuses is replaced in place before the view gets it.
            // Filtering is told the list changed only when the config id differs from
            // sanTaskListId and the caller did not already report a task list change; for example,
            // differing ids with isTaskListChanged true pass false.
            val config = list[0].also {
                val hasChanged = it._id != sanTaskListId
                it.taskFlowStatuses = TaskRepository.filterStatusesForTaskFlowOrder(it.taskFlowStatuses, task, hasChanged && !isTaskListChanged)
            }
            val hasChanged = config._id != sanTaskListId
            view.showSceneFieldConfig(project, toTaskList, config, hasChanged)
        } else if (sanTaskListId != null) { // instant move task
            view.moveTask(project, task, toTaskList, sanTaskListId, sanIndex)
        }
    }
}
