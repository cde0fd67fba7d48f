/*
 * Keeps a project's list of story-type tasks in step with task events posted on RxBus.
 * Subscriptions are opened in onCreate and disposed together in onDestroy. Removal events edit the
 * list in originTaskLiveData in place. Update events run through updateTaskDeltas, which merges
 * each root delta into that list with the companion's mergeTaskDelta and posts the result with
 * setTasks. An unlisted story is fetched through TaskLogic and added when it belongs to this
 * project.
 */
package com.lanvaza.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.common.event.TaskFilterQuery
import com.lanvaza.lanvaza.scrum.StoriesViewModel
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTasksEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import com.lanvaza.logic.TaskLogic
import app.rxbus.RxBus
import schedulers.SchedulerProvider

class StoriesController(private val viewModel: StoriesViewModel,
                        private val project: Project,
                        private var projectSceneFieldConfigs: List<ProjectSceneFieldConfig>,
                        private val originTaskLiveData: MutableLiveData<List<Task>>,
                        private var mFilterMethod: MutableLiveData<List<TaskFilterMethod>>) : LifecycleObserver {

    companion object {
        private val TAG = IssuesController::class.java.simpleName

        private fun setTasks(controller: StoriesController, list: List<Task>){
            // postValue is used because the update pipeline delivers results on the io scheduler.
            controller.originTaskLiveData.postValue(list)
        }

        private fun isRootDelta(taskDelta: TaskDelta): Boolean {
            // A delta with any ancestor id is skipped; only a null or empty ancestor list passes.
            return taskDelta.ancestorIds == null || taskDelta.ancestorIds.isEmpty()
        }

        private fun mergeTaskDelta(mOriginTasks: MutableList<Task>,
                                   controller: StoriesController,
                                   taskDelta: TaskDelta): SingleSource<List<Task>> {
            // Fallback task built only from the delta's data, used when no listed task has the
            // same id.
            var task: Task = Task().apply { mergeUpdateData(taskDelta) }
            var isCurrent = false
            for (tmp in mOriginTasks) {
                if (tmp._id == taskDelta._id) {
                    // Merging into the listed instance changes the list entry directly.
                    tmp.mergeUpdateData(taskDelta)
                    task = tmp
                    isCurrent = true
                    break
                }
            }

            // The config is bound after the merge, so a changed sceneFieldConfigId decides the
            // story check.
            controller.bindSceneFieldConfig(task)
            val isStory = controller.isStoryTask(task)

            return when {
                isCurrent -> {
                    // A listed task is dropped once it is no longer a story or is archived;
                    // otherwise the list is returned with the merged entry in place.
                    if (!isStory || task.isArchived) {
                        mOriginTasks.remove(task)
                    }
                    Single.just(mOriginTasks)
                }
                isStory -> {
                    controller.taskLogic.fetchTaskById(taskDelta._id)
                            .flatMapSingle {
                                appendFetchedTask(controller, mOriginTasks, it)
                            }
                            .singleOrError()
                }
                else -> {
                    // Unlisted tasks that are not stories leave the list unchanged.
                    Single.just(mOriginTasks)
                }
            }
        }

        private fun appendFetchedTask(controller: StoriesController,
                                      mOriginTasks: MutableList<Task>,
                                      task: Task): Single<List<Task>> {
            if (task._projectId == controller.project._id) {
                // Any fetched task of this project is added without an equality check or scene
                // field config binding, so a repeated fetch adds it again.
                mOriginTasks.add(task)
            }
            return Single.just(mOriginTasks)
        }
    }
    private val taskLogic: TaskLogic = TaskLogic()
    /**
     * Holds the bus subscriptions and every update pipeline, so disposing it in onDestroy also
     * stops pending merges and fetches.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(RxBus.observeEvents(NewTasksEvent::class.java).observeOn(SchedulerProvider.io()).subscribe {
            // Runs on the io scheduler; new tasks trigger a full reload through the view model
            // instead of a local merge.
            viewModel.refresh()
        })
        disposables.add(RxBus.observeEvents(RemoveTaskEvent::class.java).subscribe {
            (originTaskLiveData.value as? MutableList)?.apply {
                remove(it.task)
            }.also {
               // The list was changed in place, so it is assigned back to make LiveData notify
               // observers of the same reference.
               originTaskLiveData.value = it
            }
        })
        disposables.add(RxBus.observeEvents(UpdateTaskEvent::class.java).subscribe {
            it.data?.apply {
                 // The task id travels on the event, not the delta, so it is copied over before
                 // the shared update path runs.
                 _id = it.taskId
            }?.also { t ->
                updateTaskDeltas(listOf(t))
            }
        })
        disposables.add(RxBus.observeEvents(UpdateTasksEvent::class.java).subscribe {
            updateTaskDeltas(it.taskDeltas)
        })
        disposables.add(RxBus.observeEvents(RemoveTasksEvent::class.java).subscribe {
            (originTaskLiveData.value as? MutableList)?.apply {
                it.tasks?.let { tasks -> removeAll(tasks) }
            }.also {
                originTaskLiveData.value = it
            }
        })
        disposables.add(RxBus.observeEvents(TaskFilterQuery::class.java).subscribe {
            // Only filters tagged "task_story" are applied; any other keyword is ignored.
            if (it.keyword == "task_story") {
                mFilterMethod.value = it.filters
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    /**
     * False for a null task or one without a bound config, so bindSceneFieldConfig must run first.
     */
    private fun isStoryTask(task: Task?): Boolean = task?.sceneFieldConfig?.proTemplateConfigType == "story"

    private fun bindSceneFieldConfig(task: Task?){
        // sceneFieldConfig becomes null when no project config has a matching id.
        task?.sceneFieldConfig = projectSceneFieldConfigs.firstOrNull { it._id == task?.sceneFieldConfigId }
    }

    private fun updateTaskDeltas(list: List<TaskDelta>) {
        // If the current value is not held as a MutableList, merging starts from a new empty list,
        // and that list is what gets posted.
        val oldList = (originTaskLiveData.value as? MutableList<Task>) ?: mutableListOf()
        disposables.add(Observable.fromIterable(list)
                .filter { isRootDelta(it) }
                .flatMapSingle { mergeTaskDelta(oldList, this, it) }
                .observeOn(SchedulerProvider.io())
                .subscribe { setTasks(this, it)})
    }
}
