/*
 * Loads the task scene field configs of the task's project, finds the config and flow status the
 * task points to, and stores that status on the task. It then shows the statuses the task may use.
 */
package com.lanvaza.lanvaza.task

import app.core.ProjectGroup
import app.core.TaskRepository
import com.lanvaza.model.Task
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class TaskFlowStatusPresenter(private val mView: TaskFlowStatusView) : BasePresenter() {

    private val repository = ProjectGroup()

    fun loadTaskFlowStatuses(task: Task) {
        repository.getSceneFieldConfigs(task._projectId, "task", true)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe{ sceneFieldConfig ->
                    val currentSceneFieldConfig = sceneFieldConfig?.firstOrNull { it._id == task.sceneFieldConfigId }
                    // A null result happens when either id has no match, and the task's
                    // taskFlowStatus is then cleared to null.
                    val currentTaskFlowStatus = currentSceneFieldConfig?.taskFlowStatuses?.firstOrNull { it.id == task.taskFlowStatusId }
                    task.taskFlowStatus = currentTaskFlowStatus
                    // Filtering gets the matched config's full status list, or null when no config
                    // matched.
                    val mTaskFlowStatuses = TaskRepository.filterStatusesForTask(currentSceneFieldConfig?.taskFlowStatuses, task)
                    mView.showTaskFlowStatuses(mTaskFlowStatuses)
                }
    }
}
