/*
 * Holds a task detail header's state in LiveData holders: done flag, id, title, flow status, the
 * task and its permission checker. From these it derives read-only streams for the view:
 * recycle-bin availability, edit flags, whether the status can change and whether the name can be
 * edited. Callers push values through the setters, and each derived stream recomputes when its
 * source holders change. Toggling completion goes through updateTaskDone, which needs the done
 * state and id set first and writes the server's answer back into the done holder.
 */
package com.lanvaza.component.header

import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.lanvaza.controller.TaskDetailHeaderController
import com.lanvaza.logic.TaskDateService
import com.lanvaza.logic.UserLogic
import com.lanvaza.model.Task
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.task.TaskAction
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TaskDetailHeaderViewModel : ViewModel() {

    private var taskLogic = TaskDateService()

    /**
     * The done, id and title holders are passed by reference to the controller built in
     * createController, so both sides share the same instances.
     */
    private val taskDoneState = MutableLiveData<Boolean>()
    private val taskId = MutableLiveData<String>()
    private val taskTitle = MutableLiveData<String>()
    private val taskFlowStatus = MutableLiveData<TaskFlowStatus>()

    private val task = MutableLiveData<Task>()
    private val permission = MutableLiveData<TaskPermissionExpert>()

    /**
     * Returns the mutable holder itself, so callers can also write to it; getTaskDoneLiveData
     * exposes the same object typed as read-only LiveData.
     */
    fun getTaskDoneState() = taskDoneState

    fun getTaskFlowStatusLiveData() = taskFlowStatus

    /**
     * Each call builds a new controller, and every one of them shares this view model's id, done
     * and title holders.
     */
    fun createController(): LifecycleObserver {
        return TaskDetailHeaderController(taskId, taskDoneState, taskTitle)
    }

    /**
     * Like the other setters, this assigns LiveData value, which must happen on the main thread.
     */
    fun setPermission(taskPermissionExpert: TaskPermissionExpert) {
        this.permission.value = taskPermissionExpert
    }

    fun setTaskId(taskId: String) {
        this.taskId.value = taskId
    }

    fun setTask(task: Task) {
        this.task.value = task
    }

    fun setTaskDone(done: Boolean) {
        taskDoneState.value = done
    }

    fun setTaskFlowStatus(status: TaskFlowStatus?) {
        taskFlowStatus.value = status
    }

    fun setTaskTitle(title: String) {
        this.taskTitle.value = title
    }

    /**
     * Returns the latest task passed to setTask, or null before the first call.
     */
    fun getTask() = task.value

    /**
     * Each call builds a fresh mediator, and both sources write straight into it. Its value is
     * whatever the most recently changed source produced: the move-to-recycle-bin permission when
     * the permission changes, or the archived flag when the task changes. A null input gives
     * false.
     */
    fun getRecycleBinEnabled(): LiveData<Boolean> {
        val result: MediatorLiveData<Boolean> = MediatorLiveData()
        result.addSource(permission, RecycleBinPermissionObserver(result))
        result.addSource(task, ArchivedObserver(result))
        return result
    }


    /**
     * Recomputed on each task change; a task with an ancestor and no uniqueIdStr maps to (true,
     * true, false), and one with neither maps to (false, false, false).
     */
    fun getTaskFlags(): LiveData<Triple<Boolean, Boolean, Boolean>> {
        return task.map(TaskFlagsMapper::apply)
    }


    private object TaskFlagsMapper : Function<Task, Triple<Boolean, Boolean, Boolean>> {

        override fun apply(input: Task): Triple<Boolean, Boolean, Boolean> {
            return toFlags(input)
        }

        fun toFlags(task: Task): Triple<Boolean, Boolean, Boolean> {
            // Sub task number is editable when either the ancestor or the prefix is present.
            val canEditSubTaskNumber = task.ancestor != null || task.uniqueIdStr != null
            val canEditAncestor = task.ancestor != null
            val canEditPrefix = task.uniqueIdStr != null
            return Triple(canEditSubTaskNumber, canEditAncestor, canEditPrefix)
        }
    }

    private class RecycleBinPermissionObserver(private val mediator: MediatorLiveData<Boolean>) : Observer<TaskPermissionExpert> {

        override fun onChanged(o: TaskPermissionExpert?) {
            hasRecycleBinPermission(o)
        }

        fun hasRecycleBinPermission(expert: TaskPermissionExpert?) {
            mediator.value = expert?.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN) ?: false
        }
    }

    private class ArchivedObserver(private val mediator: MediatorLiveData<Boolean>) : Observer<Task> {
        override fun onChanged(t: Task?) {
            isTaskArchived(t)
        }

        fun isTaskArchived(task: Task?) {
            mediator.value = task?.isArchived ?: false
        }
    }

    /**
     * Either source triggers a full recompute that pairs its new value with the other holder's
     * current value, so the order in which they arrive does not matter; until both are set the
     * result is false.
     */
    fun getCanUpdateStatus(): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        result.addSource(permission, object : Observer<TaskPermissionExpert> {
            override fun onChanged(t: TaskPermissionExpert?) {
                result.value = canUpdateStatus(task.value, t)
            }
        })
        result.addSource(task, object : Observer<Task> {
            override fun onChanged(t: Task?) {
                result.value = canUpdateStatus(t, permission.value)
            }
        })
        return result
    }

    // Only ancestor tasks or sub tasks qualify; "involves" tasks also require the current user to be involved
    private fun canUpdateStatus(it: Task?, permissionExpert: TaskPermissionExpert?): Boolean {
        if (it != null && (it.isAncestor || it.ancestor != null) && permissionExpert != null) {
            // A task visible only to involved members is blocked when the current user is not
            // among them, whatever the permission says.
            if (it.visible == "involves" && !it.involveMembers.contains(UserLogic().currentUserId)) {
                return false
            }
            // A done task can be reopened only with the update-status permission and, for an
            // ancestor, a sprint that is not complete, or, for a sub task, a parent that is not
            // done.
            if (it.isDone) {
                if (it.isAncestor) {
                    val archived = it.sprint?.status == "complete"
                    if (archived || !permissionExpert.hasPermission(TaskAction.UPDATE_STATUS)) {
                        return false
                    }
                } else {
                    val parent = it.ancestor ?: return false
                    if (parent.isDone || !permissionExpert.hasPermission(TaskAction.UPDATE_STATUS)) {
                        return false
                    }
                }
            } else {
                // An open task needs either task flow enabled or a flow status id, plus the
                // update-status permission.
                if ((!TaskDateService.isTaskFlowEnabled(it) && it.taskFlowStatusId == null)
                        || !permissionExpert.hasPermission(TaskAction.UPDATE_STATUS)) {
                    return false
                }
            }
            return true
        }

        return false
    }

    fun getTaskDoneLiveData(): LiveData<Boolean> = taskDoneState

    fun getCanEditName(): LiveData<Boolean> {
        return permission.map(UpdateNamePermissionMapper::apply)
    }


    private object UpdateNamePermissionMapper : Function<TaskPermissionExpert, Boolean> {

        override fun apply(input: TaskPermissionExpert): Boolean {
            return hasUpdateNamePermission(input)
        }

        fun hasUpdateNamePermission(expert: TaskPermissionExpert): Boolean {
            return expert.hasPermission(TaskAction.UPDATE_NAME)
        }
    }

    fun getTaskTitleLiveData(): LiveData<String> = taskTitle

    /**
     * Emits nothing when the done state or id is unset or the current task is locked; otherwise it
     * requests the opposite of the current done value, so false leads to setTaskDone(true, id).
     */
    fun updateTaskDone(): Observable<TaskDelta> {
        val done = taskDoneState.value ?: return Observable.empty()
        val id = taskId.value ?: return Observable.empty()

        if (task.value?.let { TaskDateService.isTaskLocked(it) } == true) {
            return Observable.empty()
        }

        // Results arrive on the main thread so the done holder can be assigned there; errors are
        // logged and still reach the subscriber, and each delta's done value becomes the new done
        // state.
        return taskLogic.setTaskDone(!done, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorLogger)
                .doOnNext { taskDoneState.value = it.done }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(it: Throwable) {
            // Logs under this class's tag, passing the throwable's cause and the throwable itself.
            LogUtil.log("TaskDetailHeaderViewModel", it.cause, it)
        }
    }
}
