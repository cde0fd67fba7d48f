package com.lanvaza.todo.ui.detail

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rxbus.RxBus
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoRemind
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.model.socketevent.UpdateTodoInAdvanceEvent
import com.lanvaza.utils.LogUtils
import io.reactivex.Completable
import java.util.Date
import schedulers.SchedulerProvider

@SuppressLint("CheckResult")
class TodoDetailViewModel(val taskId: Long) : ViewModel() {

    companion object {
        private val TAG = TodoDetailViewModel::class.java.simpleName
        private const val CHILDREN_LIST_COUNT = 99
    }

    private val todoLogic = TodoLogic()

    private val todoLiveData = MutableLiveData<TodoTask>()
    private val todoChildLiveData = MutableLiveData<TodoTask>()
    private val childrenTodoListLiveData = MutableLiveData<List<TodoTask>>()
    private val commentLiveData = MutableLiveData<Int>()
    val errorLiveData = MutableLiveData<Throwable>()
    /**
     * Maps a bizRequestId to true while its create request is subscribed and to false after it
     * ends. onCreateSuccess removes the entry and init clears the whole map.
     */
    val requestStatusMap = mutableMapOf<String, Boolean>()
    /**
     * Receives the id of a task whose update request failed.
     */
    val todoIdForCancelPendingUpdate = MutableLiveData<Long>()
    val todoIdForCancelPendingDelete = MutableLiveData<Long>()

    fun getChildrenList(): LiveData<List<TodoTask>> {
        return childrenTodoListLiveData
    }

    fun getCommentCountLiveData(): MutableLiveData<Int> {
        return commentLiveData
    }

    fun getTodo(): LiveData<TodoTask> {
        return todoLiveData
    }

    fun getTodoChildLiveData(): LiveData<TodoTask> {
        return todoChildLiveData
    }

    fun deleteTask(taskId: Long = this@TodoDetailViewModel.taskId): Completable {
        return todoLogic.deleteTodo(taskId)
    }

    fun deleteTodoChildTask(childTaskId: Long) {
        todoLogic.deleteTodo(childTaskId)
            .doOnError {
                todoIdForCancelPendingDelete.postValue(childTaskId)
            }
            .subscribe {}
    }

    private fun getCommentCount() {
        todoLogic.getCommentCount(taskId)
            .doOnSuccess {
                commentLiveData.postValue(it)
            }.subscribe()
    }

    fun init() {
        requestStatusMap.clear()
        todoLogic.getTodo(taskId)
            .doOnSuccess {
                todoLiveData.postValue(it)
            }
            .doOnError {
                errorLiveData.postValue(it)
            }
            .subscribe()

        loadChildrenList()
        getCommentCount()
    }

    fun loadChildrenList() {
        // Passes fixed paging and ordering arguments and posts only the response's data list.
        // Errors are not handled.
        todoLogic.getChildrenTodoList(
            taskId, CHILDREN_LIST_COUNT,
            1, "gmt_create", "desc"
        )
            .doOnSuccess {
                childrenTodoListLiveData.postValue(it.data)
            }
            .subscribe()
    }

    fun onCreateSuccess(todoTask: TodoTask) {
        // Drops the tracking entry, so the later doAfterTerminate in createChildTodo does not
        // re-add it as false.
        todoTask.bizRequestId?.let { bizRequestId ->
            requestStatusMap.remove(bizRequestId)
        }
        todoChildLiveData.postValue(todoTask)
    }

    fun setIsDone(isDone: Boolean) {
        updateTodo(
            taskId,
            TodoTask(isDone = isDone)
        )
    }

    fun updateDescription(description: String) {
        updateTodo(
            taskId,
            TodoTask(description = description)
        )
    }

    fun updateExecutor(executorId: String) {
        updateTodo(
            taskId,
            TodoTask(executorId = executorId)
        )
    }

    fun updateFollowers(trackerIds: List<String>) {
        // Sends only the difference. For current [a, b] and new [b, c], c is added and a is
        // removed. With no task loaded, every new id is added.
        val followers = todoLiveData.value?.trackerIds ?: mutableListOf()
        val addIds = trackerIds.subtract(followers).toList()
        val removeIds = followers.subtract(trackerIds).toList()
        todoLogic.updateTracker(taskId, addIds, removeIds)
            .subscribe({
                todoLiveData.postValue(it)
            }, {
                LogUtils.error(TAG, "updateFollowers", it)
            })
    }

    fun updatePlanFinishDate(dueDate: Date, isAllDay: Boolean = true) {
        val todoTask = TodoTask(
            planFinishDate = dueDate,
            isAllDay = isAllDay
        )

        // A zero due date keeps only the non-relative reminder dates
        if (dueDate.time == 0L) {
            // Only the first reminder's dates are checked, and reminders change only when at least
            // one date is relative.
            todoLiveData.value?.reminders?.firstOrNull()?.dates?.let {
                if (it.any { TodoRemind.isRelativeRemindRule(it) }) {
                    todoTask.reminders = listOf(TodoRemind(it.filter { !TodoRemind.isRelativeRemindRule(it) }))
                }
            }
        }
        updateTodo(taskId, todoTask)
    }

    fun updateTitle(title: String) {
        updateTodo(
            taskId,
            TodoTask(subject = title)
        )
    }

    fun updateTodo(todoTask: TodoTask) {
        // Replaces the displayed task locally without any request.
        todoLiveData.postValue(todoTask)
    }

    fun updateTodo(taskId: Long = this@TodoDetailViewModel.taskId, todo: TodoTask, callback: ((TodoTask) -> Unit)? = null) {
        todo.id = taskId
        todoLiveData.value?.run {
            val newTodo = this.copy()
            newTodo.mergeUpdateData(todo)
            RxBus.post(UpdateTodoInAdvanceEvent(newTodo))

            todoLogic.updateTodo(taskId, todo)
                .observeOn(SchedulerProvider.defaultScheduler())
                .subscribe({
                    // Only this screen's own task updates the LiveData. Updates sent for another
                    // id, such as a child, reach only the callback.
                    if (it.id == this@TodoDetailViewModel.taskId) {
                        todoLiveData.postValue(it)
                        RxBus.post(UpdateTodoInAdvanceEvent(it))
                    }

                    callback?.invoke(it)
                }, {
                    // Re-broadcasts the unchanged server copy so that receivers of the earlier
                    // event roll back.
                    todoLiveData.value?.let {
                        RxBus.post(UpdateTodoInAdvanceEvent(it))
                    }
                    LogUtils.error(TAG, it as Throwable, it)
                    todoIdForCancelPendingUpdate.postValue(taskId)
                })
        }
    }

    fun createChildTodo(todo: TodoTask) {
        todo.parentId = taskId
        // The id must exist before subscribing so the request can be tracked in requestStatusMap.
        if (todo.bizRequestId == null) {
            todo.obtainBizRequestId()
        }

        todoLogic.createTodo(todo)
            .doOnSubscribe {
                todo.bizRequestId?.let {
                    requestStatusMap[it] = true
                }
            }
            .doAfterTerminate {
                todo.bizRequestId?.let {
                    // Sets false only while the entry is still present, so an entry already
                    // removed on success is not re-added.
                    if (requestStatusMap[it] != null) {
                        requestStatusMap[it] = false
                    }
                }
            }
            .subscribe({}, {
                LogUtils.error(TAG, it as Throwable, it)
                todoChildLiveData.postValue(todo)
            })
    }
}
