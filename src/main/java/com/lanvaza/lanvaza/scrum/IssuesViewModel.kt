/*
 * Keeps the issue list for one project: it loads the project's scene field configs and bug smart
 * group, then fetches tasks either as one unfinished set or as pages of 30 appended to what is
 * already loaded. Fetched tasks get their unique-id string and scene field config before they are
 * published in `tasks`. Changes to tasks, filter methods or sort order rebuild `groupsExpandable`
 * into two groups, unfinished then done. `IssuesController` is given the same `tasks`,
 * `filterMethods` and config list objects, so it works on the state this class holds.
 */
package com.lanvaza.lanvaza.scrum

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

import com.lanvaza.controller.IssuesController
import com.lanvaza.logic.OfficialApplication
import com.lanvaza.model.CommonGroup
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import com.lanvaza.lanvaza.task.ExpandableTaskGroup
import com.lanvaza.utils.map

import io.reactivex.Completable
import io.reactivex.processors.PublishProcessor

import app.util.mapIfChanged
import app.util.toLiveData

import app.core.ProjectGroup
import app.core.TaskQueryBuilder
import app.core.TaskRepository

import schedulers.SchedulerProvider

internal class IssuesViewModel(private val project: Project, private val projectLogic: ProjectGroup,
                               private val taskLogic: TaskRepository) : ViewModel() {

    private val groupsExpandable = MutableLiveData<List<ExpandableTaskGroup>>()

    private val tasks = MutableLiveData<List<Task>>()

    private val filterMethods = MutableLiveData<List<TaskFilterMethod>>()

    private val sortOrder = MutableLiveData<String>()

    /**
     * The same list object is handed to `IssuesController` in `init`, so it is only ever refilled
     * in place and never reassigned.
     */
    private var sceneFieldConfigs = mutableListOf<ProjectSceneFieldConfig>()

    private var featureSwitch = ProjectFeatureChecker()

    private var smartGroup = MutableLiveData<SmartGroup>()

    private var refreshing = false

    /**
     * Set by each `loadNextPage` result; `loadUnfinishedTasks` does not touch it.
     */
    private var endReached = false

    private val noMoreItems = PublishProcessor.create<Boolean>().toSerialized()

    private var issuesController: IssuesController

    init {
        sortOrder.value = "created_desc"
        featureSwitch.setProject(project)
        // `sceneFieldConfigs` is still empty here and is filled later by `loadAll`, which is why
        // the list is shared rather than copied.
        issuesController = IssuesController(this, project, sceneFieldConfigs, tasks, filterMethods)

        loadAll().observeOn(SchedulerProvider.mainThread()).subscribe()
    }

    /**
     * Picks the feature whose app name matches the bug application and stores its smart group, or
     * null when no feature matches or it has no payload.
     */
    private fun loadSmartGroup(): Completable = projectLogic.getProjectFeatures(project._id, "app_for_project")
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { smartGroup.value = it.find { bug -> bug.appName == OfficialApplication.BUG.appName }?.payload?.smartGroup }
            .ignoreElements()

    private fun loadSceneFieldConfigs(): Completable = projectLogic.getSceneFieldConfigs(project._id, "task", false)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { replaceSceneFieldConfigs(it) }
            .ignoreElements()

    fun getIssuesController(): LifecycleObserver = issuesController

    @MainThread
    fun getGroupsExpandable(): LiveData<List<ExpandableTaskGroup>> = groupsExpandable.map { it }

    fun getNoMoreItems(): LiveData<Boolean> = noMoreItems.toLiveData()

    @MainThread
    fun getHasFilters() = filterMethods.mapIfChanged { filterMethods ->
        groupsExpandable.value = buildGroups(tasks.value)
        filterMethods.isNotEmpty()
    }

    @MainThread
    fun getSmartGroup(): LiveData<SmartGroup> = smartGroup

    @MainThread
    fun getSortOrder() = sortOrder.mapIfChanged { it }

    @MainThread
    fun getTasks() = tasks.mapIfChanged { tasks ->
        groupsExpandable.value = buildGroups(tasks)
        tasks
    }

    @MainThread
    fun setSortOrder(sortMethod: String) {
        sortOrder.value = sortMethod
        groupsExpandable.value = buildGroups(tasks.value)
    }

    fun getProject() = project

    fun isEndReached() = endReached

    fun loadUnfinishedTasks(group: CommonGroup?) {
        // The `false` flag asks the builder for the non-paged query; the result replaces the whole
        // task list.
        val query = TaskQueryBuilder.buildTaskQuery(group, smartGroup.value, false)
        taskLogic.getSmartGroupTasks(project._id, smartGroup.value?._id, query)
                .map { it.map { task -> applyUniqueIdPrefix(task) } }
                .map { assignSceneFieldConfigs(it) }
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess { tasks.value = it }
                .subscribe()
    }

    fun loadNextPage(group: CommonGroup?, page: Int) {
        val query = TaskQueryBuilder.buildTaskQuery(group, smartGroup.value, true)
        // Page size is sent as the string "30", matching the check below. For example, page
        // results of 30, 30 and 12 tasks leave 72 loaded, and only the 12-task page sets
        // `endReached` and emits on `noMoreItems`.
        taskLogic.getTasksByFilterAll(project._id, smartGroup.value?._id, query, page.toString(), "30")
                .map { it.map { task -> applyUniqueIdPrefix(task) } }
                .map { assignSceneFieldConfigs(it) }
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess { list ->
                    // a page with fewer than 30 tasks is the last one
                    endReached = (list.size < 30).apply {
                        if (this) {
                            noMoreItems.onNext(true)
                        }
                    }
                    // The page is appended to the loaded tasks and the joined list is set, which
                    // notifies observers.
                    tasks.value = tasks.value.orEmpty() + list
                }
                .ignoreElement()
                .subscribe()
    }

    @MainThread
    fun refresh() {
        refreshing = true
        loadAll().observeOn(SchedulerProvider.mainThread()).subscribe()
    }

    /**
     * Configs load before the smart group, one after the other, so tasks fetched later can already
     * be matched to their configs.
     */
    fun loadAll(): Completable = Completable.concatArray(loadSceneFieldConfigs(), loadSmartGroup())

    /**
     * With null tasks both groups come back empty. Only unfinished tasks are sorted; done tasks
     * keep their fetched order. For example, [A done, B open, C open] gives group 0 = sorted [B,
     * C] and group 1 = [A].
     */
    private fun buildGroups(tasks: List<Task>?): MutableList<ExpandableTaskGroup> {
        val tasksFilter = tasks?.filter { TaskRepository.matchesFilters(it, filterMethods.value) }
        val groups = mutableListOf<ExpandableTaskGroup>()
        val unfinished = mutableListOf<Task>()
        val done = mutableListOf<Task>()
        tasksFilter?.forEach {
            if (it.isDone) done.add(it) else unfinished.add(it)
        }
        TaskRepository.sortTasks(unfinished, sortOrder.value)
        // group type 0 holds unfinished tasks, 1 the done ones
        ExpandableTaskGroup("", unfinished).apply { groupType = 0 }.also { groups.add(it) }
        ExpandableTaskGroup("", done).apply { groupType = 1 }.also { groups.add(it) }
        return groups
    }

    private fun assignSceneFieldConfigs(taskList: List<Task>): List<Task> {
        taskList.forEach { assignSceneFieldConfig(it) }
        return taskList
    }

    private fun assignSceneFieldConfig(task: Task?) {
        // A task whose config id matches no loaded config gets null, which is also the result for
        // tasks mapped before the configs arrive.
        task?.sceneFieldConfig = sceneFieldConfigs.firstOrNull { it._id == task.sceneFieldConfigId }
    }

    private fun replaceSceneFieldConfigs(sceneFieldConfigs: List<ProjectSceneFieldConfig>) {
        this.sceneFieldConfigs.clear()
        this.sceneFieldConfigs.addAll(sceneFieldConfigs)
    }

    /**
     * The task is changed in place. With prefix "P" and unique id 12 it gets "P-12"; with the
     * feature off, `uniqueIdStr` is left as it was.
     */
    private fun applyUniqueIdPrefix(task: Task) = task.apply {
        if (featureSwitch.isTaskUniqueIdEnabled) {
            uniqueIdStr = "${project.uniqueIdPrefix}-$uniqueId"
        }
    }

    companion object

}
