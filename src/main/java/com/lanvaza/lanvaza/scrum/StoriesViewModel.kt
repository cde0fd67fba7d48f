/*
 * Holds the state of a project's story list. On start and on refresh it loads task scene field
 * configs and then the story smart group, while task permissions load alongside. Unfinished tasks
 * replace the task list and finished pages are appended to it. Each fetched task gets its display
 * id and its matching field config first. Sort changes and the mappings over tasks and filters
 * regroup tasks into an unfinished, sorted group and a finished group. The config list and the
 * task and filter holders are shared by reference with StoriesController.
 */
package com.lanvaza.lanvaza.scrum

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import app.core.TaskQueryBuilder
import app.core.TaskRepository
import com.lanvaza.controller.StoriesController
import com.lanvaza.logic.OfficialApplication
import com.lanvaza.model.CommonGroup
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import com.lanvaza.lanvaza.task.ExpandableTaskGroup
import com.lanvaza.lanvaza.task.TaskPermissionRepository
import com.lanvaza.utils.map
import app.util.mapIfChanged
import app.util.toLiveData
import io.reactivex.Completable
import io.reactivex.processors.PublishProcessor
import schedulers.SchedulerProvider

class StoriesViewModel(
    val project: Project,
    private val userId: String,
    private val projectLogic: ProjectGroup,
    private val taskLogic: TaskRepository,
    private val taskPermissionLogic: TaskPermissionRepository
) : ViewModel() {

    /**
     * Set by each finished-page result; it stays false until a page returns fewer than 30 stories.
     */
    private var lastPage: Boolean = false
    private var refreshing = false
    /**
     * Filled in place by loadSceneFieldConfigs and handed by reference to StoriesController, so it
     * is cleared and refilled rather than reassigned, and both see the same configs.
     */
    private val sceneFieldConfigs = mutableListOf<ProjectSceneFieldConfig>()

    private val projectContext = ProjectFeatureChecker()
    private val smartGroupData = MutableLiveData<SmartGroup?>()
    private val tasksData = MutableLiveData<List<Task>>()
    private val taskGroupsData = MutableLiveData<List<ExpandableTaskGroup>?>()
    private val filterMethodsData = MutableLiveData<List<TaskFilterMethod>>()
    private val sortMethodData = MutableLiveData<String>()
    /**
     * toSerialized lets onNext be called from several threads; the shown code pushes only true, on
     * each finished page shorter than 30.
     */
    private val loadMoreProcessor = PublishProcessor.create<Boolean>().toSerialized()
    private val taskPermissionExpert = TaskPermissionExpert(userId)

    init {
        sortMethodData.value = "created_desc"
        taskPermissionExpert.setProject(project)
        projectContext.setProject(project)
        // The permission load runs alongside loadTasks, whose two steps run in sequence; nothing
        // is emitted, and results land only as side effects on LiveData and fields.
        Completable.mergeArray(loadTasks(), loadTaskPermission())
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .subscribe()
    }

    @MainThread
    fun refresh() {
        refreshing = true
        Completable.mergeArray(loadTasks(), loadTaskPermission())
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .subscribe()
    }

    @MainThread
    fun setSortMethod(sortMethod: String) {
        sortMethodData.value = sortMethod
        // Regroups right away from the current tasks and filters, so the new order shows without
        // waiting for new data.
        taskGroupsData.value =
            buildTaskGroups(tasksData.value, filterMethodsData.value, sortMethodData.value)
    }

    /**
     * Each access builds a new StoriesController, handing it the tasksData and filterMethodsData
     * holders themselves rather than read-only views.
     */
    val lifecycleObserver: LifecycleObserver
        get() = StoriesController(
            this,
            project,
            sceneFieldConfigs,
            tasksData,
            filterMethodsData
        )

    @get:MainThread
    val smartGroup: LiveData<SmartGroup?>
        get() = smartGroupData

    /**
     * Each access converts the processor again; it carries true once the last finished page has
     * been reached.
     */
    val loadMoreSignal: LiveData<Boolean>
        get() = loadMoreProcessor.toLiveData()

    /**
     * The mapping lambda rebuilds taskGroupsData from the current tasks, filters and sort as a
     * side effect, so filter changes regroup tasks through this mapping.
     */
    @get:MainThread
    val hasTasks: LiveData<Boolean?>
        get() = filterMethodsData.mapIfChanged { taskFilterMethods ->
            taskGroupsData.value = buildTaskGroups(
                tasksData.value,
                filterMethodsData.value,
                sortMethodData.value
            )

            // True for a non-empty filter list, false for an empty one, and null while the list is
            // unset; it reflects filters, not tasks.
            if (taskFilterMethods != null) !taskFilterMethods.isEmpty() else null
        }

    /**
     * As in hasTasks, the mapping regroups tasks each time it runs and passes the list through
     * unchanged.
     */
    @get:MainThread
    val tasks: LiveData<List<Task>?>
        get() = tasksData.mapIfChanged { tasks ->
            taskGroupsData.value = buildTaskGroups(
                tasksData.value,
                filterMethodsData.value,
                sortMethodData.value
            )

            tasks
        }

    @get:MainThread
    val taskGroups: LiveData<List<ExpandableTaskGroup>?>
        get() = taskGroupsData.mapIfChanged { taskGroups -> taskGroups }

    val sortMethod: LiveData<String>
        @MainThread
        get() = sortMethodData.mapIfChanged { method -> method }

    val isLastPage: Boolean
        get() = lastPage

    private fun loadTaskPermission(): Completable {
        // Only the priority privileges of each emitted permission are kept, set on the main
        // thread.
        return taskPermissionLogic.getTaskPermission(project._id)
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .doOnNext { permission -> taskPermissionExpert.setPriorityPrivilegesBean(permission.priorityPrivileges) }
            .ignoreElements()
    }

    private fun getTasksInStoryGroup(): Completable {
        // Picks the first feature whose appName matches the story application; the smart group is
        // null when none matches or the payload is missing, and task queries then carry no group
        // id.
        return projectLogic.getProjectFeatures(project._id, "app_for_project")
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .doOnNext { features ->
                smartGroupData.value = features
                    .find { feature -> OfficialApplication.STORY.appName == feature.appName }
                    ?.payload
                    ?.smartGroup
            }
            .ignoreElements()
    }

    private fun buildTaskGroups(
        tasks: List<Task>?,
        filterMethods: List<TaskFilterMethod>?,
        sortMethod: String?
    ): List<ExpandableTaskGroup> {
        // With null tasks, displayTasks is null and both groups below come out empty.
        val displayTasks = tasks?.filter { task -> TaskRepository.matchesFilters(task, filterMethods) }

        val groups = ArrayList<ExpandableTaskGroup>()
        val undoneTasks = ArrayList<Task>()
        val doneTasks = ArrayList<Task>()
        displayTasks?.forEach { task ->
            if (task.isDone) {
                doneTasks.add(task)
            } else {
                undoneTasks.add(task)
            }
        }
        // Only unfinished tasks are sorted; finished ones keep the order they arrived in.
        TaskRepository.sortTasks(undoneTasks, sortMethod)
        // Group type 0 holds the unfinished tasks, group type 1 the finished ones.
        groups.add(ExpandableTaskGroup("", undoneTasks).apply { setGroupType(0) })
        groups.add(ExpandableTaskGroup("", doneTasks).apply { setGroupType(1) })
        // Always exactly two groups; e.g. three tasks with one done give groups of two and one.
        return groups
    }

    private fun assignSceneFieldConfigs(tasks: List<Task>): List<Task> {
        for (task in tasks) {
            assignSceneFieldConfig(task)
        }
        return tasks
    }

    private fun assignSceneFieldConfig(task: Task) {
        // Relies on configs already being loaded; a task with no matching _id has its config set
        // to null, overwriting any earlier one.
        val configuration = sceneFieldConfigs.firstOrNull { config ->
            config._id == task.sceneFieldConfigId
        }

        task.sceneFieldConfig = configuration
    }

    private fun decorateTaskUniqueId(task: Task): Task {
        if (projectContext.isTaskUniqueIdEnabled) {
            // E.g. prefix ST and uniqueId 12 give ST-12.
            task.uniqueIdStr = project.uniqueIdPrefix + "-" + task.uniqueId
        }
        return task
    }

    private fun loadSceneFieldConfigs(): Completable {
        return projectLogic.getSceneFieldConfigs(project._id, "task", false)
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .doOnNext { projectSceneFieldConfigs ->
                sceneFieldConfigs.clear()
                sceneFieldConfigs.addAll(projectSceneFieldConfigs)
            }
            .ignoreElements()
    }

    fun loadTasks(): Completable {
        // concatArray finishes the config load before reading features, so configs are in place
        // before the smart group is published.
        return Completable.concatArray(loadSceneFieldConfigs(), getTasksInStoryGroup())
    }

    fun getUnFinishedTasks(commonGroup: CommonGroup?) {
        // The smart group is read at call time, so a call made before it has loaded sends a null
        // group id; the query flag is false here and true for finished pages.
        val taskQuery = TaskQueryBuilder.buildTaskQuery(commonGroup, smartGroupData.value, false)
        // Replaces the task list outright; finished pages are appended to it later.
        taskLogic.getSmartGroupTasks(project._id, smartGroupData.value?._id, taskQuery)
            .map { tasks -> tasks.map { decorateTaskUniqueId(it) } }
            .map { tasks -> assignSceneFieldConfigs(tasks) }
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .doOnSuccess { tasks -> tasksData.value = tasks }
            .subscribe()
    }

    fun getFinishedStoriesPaging(commonGroup: CommonGroup?, currentPage: Int) {
        // currentPage is sent as text together with the page size.
        val taskQuery = TaskQueryBuilder.buildTaskQuery(commonGroup, smartGroupData.value, true)
        // Pages hold 30 stories; a shorter page is the last one.
        taskLogic.getTasksByFilterAll(
            project._id,
            smartGroupData.value?._id, taskQuery, currentPage.toString(),
            "30"
        )
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .map { tasks -> tasks.map { decorateTaskUniqueId(it) } }
            .map { tasks -> assignSceneFieldConfigs(tasks) }
            .observeOn(SchedulerProvider.schedulerOnMainThread())
            .doOnSuccess { tasks ->
                lastPage = tasks.size < 30
                // E.g. a page of 30 leaves lastPage false; a page of 12 sets it and pushes true to
                // loadMoreSignal.
                if (lastPage) {
                    loadMoreProcessor.onNext(true)
                }
                // Finished pages are appended to the current list; while that list is still
                // null, the page is not kept.
                tasksData.value?.let { data -> tasksData.value = data + tasks }
            }
            .ignoreElement()
            .subscribe()
    }

    companion object
}
