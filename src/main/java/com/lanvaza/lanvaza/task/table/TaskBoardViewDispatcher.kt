/*
 * Broadcasts every TaskBoardView call to each view in a set fixed at construction, so a caller can
 * drive several boards as if they were one. Each method forwards its arguments unchanged, nulls
 * included, and returns nothing. The set is the only state.
 */
package com.lanvaza.lanvaza.task.table

import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.TaskList
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.task.TaskBoardView
import org.javatuples.Pair

/**
 * With an empty set, every call does nothing. Calls reach the views in the set's iteration order.
 * Because forEach stops at the first exception, a view that throws keeps the views after it from
 * receiving that call.
 */
class TaskBoardViewDispatcher(private val views: Set<TaskBoardView>) : TaskBoardView {

    override fun showMessage(msg: String?, isError: Boolean) {
        views.forEach { it.showMessage(msg, isError) }
    }

    /**
     * Every view receives the same Pair reference. Nothing is copied here, so all views read one
     * shared stage and task list.
     */
    override fun showTasksByStage(pair: Pair<Stage, List<Task>>?) {
        views.forEach { it.showTasksByStage(pair) }
    }

    override fun showToast(msg: String?) {
        views.forEach { it.showToast(msg) }
    }

    override fun refresh() {
        views.forEach { it.refresh() }
    }

    override fun dismissProgressBar() {
        views.forEach { it.dismissProgressBar() }
    }

    override fun dismissProgressDialog() {
        views.forEach { it.dismissProgressDialog() }
    }

    override fun addTaskList(taskList: TaskList?) {
        views.forEach { it.addTaskList(taskList) }
    }

    override fun showEmptyMessage(msg: String?) {
        views.forEach { it.showEmptyMessage(msg) }
    }

    override fun onStageTaskListSelected(project: Project?, list: TaskList?, stage: Stage?) {
        views.forEach { it.onStageTaskListSelected(project, list, stage) }
    }

    override fun showTasks(contents: List<Task>?, configs: List<ProjectSceneFieldConfig>?, isSupportGroup: Boolean) {
        views.forEach { it.showTasks(contents, configs, isSupportGroup) }
    }

    override fun onPrompt(prompt: Int) {
        views.forEach { it.onPrompt(prompt) }
    }

    override fun onStageUpdated(stage: Stage?) {
        views.forEach { it.onStageUpdated(stage) }
    }

    override fun showStageTasks(pair: Pair<Stage, List<Task>>?) {
        views.forEach { it.showStageTasks(pair) }
    }

    override fun onStageTitleChanged(title: String?, list: Stage?) {
        views.forEach { it.onStageTitleChanged(title, list) }
    }

    /**
     * Each view receives the same throwable and reports it independently of the others.
     */
    override fun showErrorMessage(throwable: Throwable?) {
        views.forEach { it.showErrorMessage(throwable) }
    }

    override fun showProgressBar() {
        views.forEach { it.showProgressBar() }
    }

    /**
     * The resource id is passed through as-is. Each view resolves it on its own.
     */
    override fun showProgressDialog(resourceId: Int) {
        views.forEach { it.showProgressDialog(resourceId) }
    }

    override fun showFilterMethods(configs: List<TaskFilterMethod>?) {
        views.forEach { it.showFilterMethods(configs) }
    }

    override fun onRefreshComplete() {
        views.forEach { it.onRefreshComplete() }
    }

    override fun showCustomViews(customViews: List<TaskCustomView>?) {
        views.forEach { it.showCustomViews(customViews) }
    }

    override fun clearTasks() {
        views.forEach { it.clearTasks() }
    }

    override fun showTaskLists(taskLists: List<TaskList>?) {
        views.forEach { it.showTaskLists(taskLists) }
    }

    /**
     * All views apply the change from one shared TaskDelta instance, not from separate copies.
     */
    override fun applyDelta(taskDelta: TaskDelta?) {
        views.forEach { it.applyDelta(taskDelta) }
    }
}
