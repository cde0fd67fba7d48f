/*
 * Broadcasts each TaskListener callback to a fixed set of listeners, so a caller holding one
 * TaskListener can drive several views at once. Each override forwards its arguments unchanged,
 * nulls included, to every listener in the set's iteration order, with no filtering or
 * transformation. No state is kept beyond the set, so the class only fans calls out.
 */
package app.task.view

import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.TaskList
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.task.TaskListener
import org.javatuples.Pair

/**
 * The set is used as given. An empty set turns every call into a no-op. If a listener throws,
 * forEach stops and the remaining listeners miss that call.
 */
class CompositeTaskView(private val views: Set<TaskListener>) : TaskListener {

    override fun showTaskLists(taskLists: List<TaskList>?) {
        views.forEach { it.showTaskLists(taskLists) }
    }

    override fun updateTaskCompletion(taskId: String?, isDone: Boolean) {
        views.forEach { it.updateTaskCompletion(taskId, isDone) }
    }

    override fun showMessage(message: String?) {
        views.forEach { it.showMessage(message) }
    }

    override fun showStageTasks(stageTasks: Pair<Stage, List<Task>>?) {
        views.forEach { it.showStageTasks(stageTasks) }
    }

    override fun showNoTasks() {
        views.forEach { it.showNoTasks() }
    }

    override fun showTaskList2(taskList: TaskList?) {
        views.forEach { it.showTaskList2(taskList) }
    }

    override fun dismissProgressBar() {
        views.forEach { it.dismissProgressBar() }
    }

    override fun dismissProgressDialog() {
        views.forEach { it.dismissProgressDialog() }
    }

    /**
     * resId is passed through as a resource id, and resolving it to text is left to each listener.
     */
    override fun showProgressDialog(resId: Int) {
        views.forEach { it.showProgressDialog(resId) }
    }

    override fun onStageSelected(project: Project?, taskList: TaskList?, stage: Stage?) {
        views.forEach { it.onStageSelected(project, taskList, stage) }
    }

    override fun onTaskCopied(taskId: String?) {
        views.forEach { it.onTaskCopied(taskId) }
    }

    override fun onPrompt(messageRes: Int) {
        views.forEach { it.onPrompt(messageRes) }
    }

    /**
     * This differs from showStageTasks only in which listener method is invoked, and this class
     * adds nothing to either.
     */
    override fun appendStageTasks(stageTasks: Pair<Stage, List<Task>>?) {
        views.forEach { it.appendStageTasks(stageTasks) }
    }

    override fun renameStage(name: String?, stage: Stage?) {
        views.forEach { it.renameStage(name, stage) }
    }

    override fun showTasksWithFields(tasks: List<Task>?, fieldConfigs: List<ProjectSceneFieldConfig>?, hasMore: Boolean) {
        views.forEach { it.showTasksWithFields(tasks, fieldConfigs, hasMore) }
    }

    override fun showCustomViews2(customViews: List<TaskCustomView>?) {
        views.forEach { it.showCustomViews2(customViews) }
    }

    override fun showErrorMessage(error: Throwable?) {
        views.forEach { it.showErrorMessage(error) }
    }

    override fun showProgressBar() {
        views.forEach { it.showProgressBar() }
    }

    override fun showFilterMethods(filterMethods: List<TaskFilterMethod>?) {
        views.forEach { it.showFilterMethods(filterMethods) }
    }

    override fun showLoading() {
        views.forEach { it.showLoading() }
    }

    override fun hideLoading() {
        views.forEach { it.hideLoading() }
    }

    override fun showStage(stage: Stage?) {
        views.forEach { it.showStage(stage) }
    }

    /**
     * Each listener receives the same delta object and applies it on its own, in the set's
     * iteration order.
     */
    override fun applyTaskDelta(taskDelta: TaskDelta?) {
        views.forEach { it.applyTaskDelta(taskDelta) }
    }

}
