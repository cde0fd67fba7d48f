package com.lanvaza.todo.ui.create

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.utils.LogUtils
import schedulers.SchedulerProvider

class CreateTodoViewModel : ViewModel() {

    private val _todoTaskLiveData = MutableLiveData<TodoTask>()
    private val _isLoadingLiveData = MutableLiveData<Boolean>()

    private val todoLogic = TodoLogic()

    @get:MainThread
    val todoTaskLiveData: LiveData<TodoTask> get() = _todoTaskLiveData

    @get:MainThread
    val isLoadingLiveData: LiveData<Boolean> get() = _isLoadingLiveData

    /**
     * 创建待办任务
     */
    fun createTask(task: TodoTask) {
        todoLogic.createTodo(task)
            .subscribeOn(SchedulerProvider.io())
            .doOnSubscribe { _isLoadingLiveData.value = true }
            .doFinally { _isLoadingLiveData.postValue(false) }
            .subscribe({
                // postValue is needed because, with no observeOn, this callback runs on the io
                // scheduler's thread.
                _todoTaskLiveData.postValue(it)
            }, {
                LogUtils.error(CreateTodoViewModel::class.java.name, it, it)
            })
    }

    companion object {
        private val TAG = CreateTodoViewModel::class.java.simpleName
    }
}
