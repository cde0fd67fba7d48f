package com.lanvaza.todo.ui.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.R
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.utils.ToastUtils
import rxutil.EmptyConsumers
import java.util.Date

class TodoSearchViewModel : ViewModel() {

    private var lastKeyword: String? = null


    private val todoLogic = TodoLogic()

    private val todoListLiveData = MutableLiveData<Pair<String, List<TodoItem>>>()
    private val todoItemOnChangeDoneLiveData = MutableLiveData<TodoItem>()

    private val TAG = "TodoSearchViewModel"

    val todoList: MutableLiveData<Pair<String, List<TodoItem>>>
        get() = todoListLiveData

    fun queryTodoByKeyword(keyword: String) {
        // If the keyword repeats the previous call, the method returns early, so it neither
        // queries again nor posts again.
        if (keyword == lastKeyword) {
            return
        }
        lastKeyword = keyword
        // An empty keyword clears the results without a query: it posts "" with an empty list.
        if (keyword.isEmpty()) {
            todoListLiveData.postValue("" to emptyList())
            return
        }
        todoLogic.getTodoListDataByKeyword(keyword).doOnSuccess {
            // Drop results that belong to an outdated keyword
            if (lastKeyword == keyword) {
                val todoItems = it.map { TodoItem.fromTodoTask(it) }
                // Pairing the list with its keyword lets observers tell which query produced it.
                todoListLiveData.postValue(keyword to todoItems)
            }
        }.doOnError {
            ToastUtils.showToastRes(R.string.todo_load_failed)
        }.subscribe()
    }

    val todoListOnChangeDone: MutableLiveData<TodoItem>
        get() = todoItemOnChangeDoneLiveData

    fun updateDoneState(taskId: Long, todoTaskDone: Boolean) {
        // Builds a partial task that holds only the id, the new done flag and a finish date of
        // now, and sends it as the update.
        val updateData = TodoTask(id = taskId, isDone = todoTaskDone, finishDate = Date())
        todoLogic.updateTodo(taskId, updateData).doOnSuccess {
            todoItemOnChangeDoneLiveData.postValue(TodoItem.fromTodoTask(it))
        }.doOnError {
            // Revert the done state shown to the user when the update fails
            updateData.isDone = !todoTaskDone
            todoItemOnChangeDoneLiveData.postValue(TodoItem.fromTodoTask(updateData))
            ToastUtils.showToastRes(R.string.update_failure)
        }.subscribe(EmptyConsumers.empty())
    }

}
