/*
 * Keeps a project's list of bug-type tasks in step with task events posted on RxBus. onCreate
 * subscribes to those events, and onDestroy disposes the shared CompositeDisposable. Removal
 * events edit the list held in originTaskLiveData in place. Update events go through
 * updateTaskDeltas, which merges each root delta into that same list with the companion's
 * mergeTaskDelta and posts the result. A bug that is not yet listed is fetched through TaskLogic
 * and appended only if it belongs to this project.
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
import com.lanvaza.lanvaza.scrum.IssuesViewModel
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

internal class IssuesController(private val viewModel: IssuesViewModel,
                       private var project: Project,
                       private var projectSceneFieldConfigs: List<ProjectSceneFieldConfig>,
                       private var originTaskLiveData: MutableLiveData<List<Task>>,
                       private var filterMethod: MutableLiveData<List<TaskFilterMethod>>) : LifecycleObserver {

    private val taskLogic: TaskLogic = TaskLogic()
    /**
     * Holds the bus subscriptions and every update pipeline, so disposing it in onDestroy also
     * stops merges and fetches still running.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(RxBus.observeEvents(NewTasksEvent::class.java).observeOn(SchedulerProvider.io()).subscribe {
            // Runs on the io scheduler; new tasks are not merged locally but reloaded through the
            // view model.
            viewModel.refresh()
        })
        disposables.add(RxBus.observeEvents(RemoveTaskEvent::class.java).subscribe {
            (originTaskLiveData.value as? MutableList)?.apply {
                remove(it.task)
            }.also {
                // The list was changed in place, so it is assigned back to make LiveData notify
                // observers even though the reference is the same.
                originTaskLiveData.value = it
            }
        })
        disposables.add(RxBus.observeEvents(UpdateTaskEvent::class.java).subscribe {
            it.data?.apply {
                // The event carries the task id apart from the delta, so it is copied onto the
                // delta before the delta follows the batch update path.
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
            // Only filters tagged "task_issue" are applied to this list; any other keyword is
            // ignored.
            if (it.keyword == "task_issue") {
                filterMethod.value = it.filters
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    /**
     * False for a null task or a task with no bound config, so bindSceneFieldConfig has to run
     * first.
     */
    private fun isBugTask(task: Task?): Boolean = task?.sceneFieldConfig?.proTemplateConfigType == "bug"

    private fun bindSceneFieldConfig(task: Task?){
        // Leaves sceneFieldConfig null when no project config has a matching id.
        task?.sceneFieldConfig = projectSceneFieldConfigs.firstOrNull { it._id == task?.sceneFieldConfigId }
    }

    private fun updateUniqueId(task: Task?){
        task?.apply {
            // For example, prefix "ABC" and uniqueId 12 give "ABC-12".
            uniqueIdStr = "${this@IssuesController.project.uniqueIdPrefix}-${uniqueId}"
        }
    }

    private fun updateTaskDeltas(list: List<TaskDelta>) {
        // If the current value is not held as a MutableList, merges start from a new empty list,
        // and that list is what gets posted.
        val oldList = (originTaskLiveData.value as? MutableList<Task>) ?: mutableListOf()
        disposables.add(Observable.fromIterable(list)
                .filter { isRootDelta(it) }
                .flatMapSingle { mergeTaskDelta(oldList, this, it) }
                .observeOn(SchedulerProvider.io())
                .subscribe {
                    // postValue is used because results arrive on the io scheduler; each delta
                    // posts the same shared list after mutating it.
                    postTasks(this, it)
                })
    }


    companion object {
        private val TAG = IssuesController::class.java.simpleName

        private fun isRootDelta(taskDelta: TaskDelta): Boolean {
            // A delta with any ancestor id is skipped; only a null or empty ancestor list passes.
            return taskDelta.ancestorIds == null || taskDelta.ancestorIds.isEmpty()
        }

        private fun mergeTaskDelta(mOriginTasks: MutableList<Task>, controller: IssuesController, taskDelta: TaskDelta): SingleSource<List<Task>> {
            // Fallback task built from the delta alone, used when no listed task has the same id.
            var task: Task = Task().apply {
                _id = taskDelta._id
                mergeUpdateData(taskDelta)
            }
            var isCurrent = false
            for (tmp in mOriginTasks) {
                if (tmp._id == taskDelta._id) {
                    // The delta is merged into the listed instance itself, so the change is
                    // already in the list before it is posted.
                    tmp.mergeUpdateData(taskDelta)
                    task = tmp
                    isCurrent = true
                    break
                }
            }

            // Binding after the merge lets a changed sceneFieldConfigId pick the new config before
            // the type check.
            controller.bindSceneFieldConfig(task)
            val isBug = controller.isBugTask(task)

            return when {
                isCurrent -> {
                    // A listed task is dropped once it is no longer a bug or is archived. For
                    // example, an update that archives listed bug "a" returns the list without
                    // "a".
                    if (!isBug || task.isArchived) {
                        mOriginTasks.remove(task)
                    }
                    Single.just(mOriginTasks)
                }
                isBug -> {
                    // An unlisted bug is fetched in full rather than built from the partial delta;
                    // singleOrError fails unless exactly one task is emitted.
                    controller.taskLogic.fetchTaskById(taskDelta._id)
                            .map {
                                appendFetchedTask(controller, mOriginTasks, it)
                            }
                            .singleOrError()
                }
                else -> {
                    Single.just(mOriginTasks)
                }
            }
        }

        private fun appendFetchedTask(controller: IssuesController, mOriginTasks: MutableList<Task>, task: Task): List<Task> {
            // Tasks from another project are ignored, and contains (by equals) keeps a task
            // already present from being added twice.
            if (task._projectId == controller.project._id) {
                if (!mOriginTasks.contains(task)) {
                    controller.bindSceneFieldConfig(task)
                    controller.updateUniqueId(task)
                    mOriginTasks.add(task)
                }
            }
            return mOriginTasks
        }

        private fun postTasks(controller: IssuesController, list: List<Task>) {
            controller.originTaskLiveData.postValue(list)
        }
    }
}
