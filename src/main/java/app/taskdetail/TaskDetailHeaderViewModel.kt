/*
 * Holds the state of a task-detail header as LiveData: done flag, task id, title, flow status, the
 * task and a permission checker. The derived properties (canUpdateName, enabledLiveData,
 * canMoveToRecycleBin, involvedFlags) recompute whenever the task or the permission checker is
 * set. toggleTaskDone reads the current done flag and task id, asks TaskRepository to flip the
 * flag, and writes the returned value back.
 */
package app.taskdetail

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.TaskRepository
import app.core.UserSession
import schedulers.SchedulerProvider
import app.util.mapIfChanged
import com.lanvaza.controller.TaskDetailHeaderController
import com.lanvaza.model.Task
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.task.TaskAction
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.utils.LogUtils
import io.reactivex.Observable

class TaskDetailHeaderViewModel : ViewModel() {

    private var taskLogic = TaskRepository()

    private val doneLiveData = MutableLiveData<Boolean?>()
    private val taskIdLiveData = MutableLiveData<String?>()
    val statusLiveData = MutableLiveData<TaskFlowStatus>()
    private val titleLiveData = MutableLiveData<String?>()
    private val taskLiveData = MutableLiveData<Task>()
    private val expertLiveData = MutableLiveData<TaskPermissionExpert>()

    @get:MainThread
    val done: LiveData<Boolean?>
        get() = doneLiveData

    @get:MainThread
    val title: LiveData<String?>
        get() = titleLiveData

    /**
     * The getter builds a new derived LiveData on every read, so callers should read it once and
     * observe that instance.
     */
    @get:MainThread
    val canUpdateName: LiveData<Boolean>
        get() = expertLiveData.mapIfChanged { it.hasPermission(TaskAction.UPDATE_NAME) }

    /**
     * Each read creates a new mediator. Either source recomputes using the other's latest value,
     * so the result stays false until both the task and the checker are set.
     */
    val enabledLiveData: LiveData<Boolean>
        get() = MediatorLiveData<Boolean>().apply {
            addSource(expertLiveData) { value = canChangeStatus(taskLiveData.value, it) }
            addSource(taskLiveData) { value = canChangeStatus(it, expertLiveData.value) }
        }

    private fun canChangeStatus(task: Task?, expert: TaskPermissionExpert?): Boolean {
        // A task must be an ancestor itself or have an ancestor, and a permission checker must be
        // set; otherwise the status is locked.
        if (task == null || (!task.isAncestor && task.ancestor == null) || expert == null) return false

        // With visibility "involves", only a member listed in involveMembers may change the
        // status.
        if ("involves" == task.visible && UserSession().userId !in task.involveMembers) return false

        return when {
            // A done ancestor task can be reopened unless its sprint is complete. A done child
            // task can be reopened only while its ancestor is not done. Both cases also need
            // UPDATE_STATUS.
            task.isDone -> task.run {
                when {
                    isAncestor -> !(sprint?.status == "complete") && expert.hasPermission(TaskAction.UPDATE_STATUS)
                    else -> ancestor?.isDone?.not() == true && expert.hasPermission(TaskAction.UPDATE_STATUS)
                }
            }
            else -> TaskRepository.canChangeStatus(task) && expert.hasPermission(TaskAction.UPDATE_STATUS)
        }
    }

    val canMoveToRecycleBin: LiveData<Boolean>
        get() = MediatorLiveData<Boolean>().apply {
            // Each source writes its own value, so the result reflects whichever source emitted
            // last.
            addSource(expertLiveData) { value = it?.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN) ?: false }
            addSource(taskLiveData) { value = it?.isArchived ?: false }
        }

    val task: Task?
        get() = taskLiveData.value

    val involvedFlags: LiveData<Triple<Boolean, Boolean, Boolean>>
        get() = taskLiveData.mapIfChanged { task ->
            val hasProjectAndRoot = task.ancestor != null || task.uniqueIdStr != null
            val hasProjectId = task.ancestor != null
            val hasRoot = task.uniqueIdStr != null
            Triple(hasProjectAndRoot, hasProjectId, hasRoot)
        }

    /**
     * The controller receives the same MutableLiveData instances, so anything it writes shows up
     * directly in done, title and the task id used by toggleTaskDone.
     */
    fun createHeaderController(): LifecycleObserver =
            TaskDetailHeaderController(taskIdLiveData, doneLiveData, titleLiveData)

    fun setPermissionExpert(taskPermissionExpert: TaskPermissionExpert) {
        expertLiveData.value = taskPermissionExpert
    }

    fun toggleTaskDone(): Observable<TaskDelta> {
        val done = doneLiveData.value
        val taskId = taskIdLiveData.value
        // If the done flag or the task id is unset, or the task is read-only, an empty Observable
        // is returned and no request is made. A task that is not set yet does not count as
        // read-only.
        if (done != null && taskId != null) {
            val task = taskLiveData.value
            if (task?.let { TaskRepository.isReadOnly(it) } != true)
                // Requests the opposite of the current flag. Example: done is true, so false is
                // sent, and doneLiveData takes the server's value from the response on the UI
                // scheduler.
                return taskLogic.setTaskDoneDelta(!done, taskId)
                        .observeOn(SchedulerProvider.ui())
                        .doOnError { LogUtils.error("TaskDetailHeaderViewModel", it.cause, it) }
                        .doOnNext { data -> doneLiveData.value = data.done }
        }
        return Observable.empty()
    }

    /**
     * These setters use LiveData.setValue, so they must be called on the main thread.
     */
    fun setTask(task: Task) {
        taskLiveData.value = task
    }

    fun setDone(done: Boolean) {
        doneLiveData.value = done
    }

    fun setTaskFlowStatus(status: TaskFlowStatus?) {
        statusLiveData.value = status
    }

    fun setTaskId(taskId: String) {
        taskIdLiveData.value = taskId
    }

    fun setTitle(title: String) {
        titleLiveData.value = title
    }
}
