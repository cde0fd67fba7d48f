package com.lanvaza.todo.ui.list

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.R
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCheckListColor
import com.lanvaza.todo.model.TodoCount
import com.lanvaza.todo.util.TodoConfig
import com.lanvaza.todo.util.TodoSharedPreferences
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.Single
import appcontext.AppContextHolder

class TodoCheckListDialogViewModel : ViewModel() {

    private val todoCheckListLiveData = MutableLiveData<List<TodoCheckList>>()
    /**
     * Cache of the last loaded lists; changeTodoConfig uses it as its default input, so it must be
     * refilled before any re-filtering.
     */
    private val todoCheckLists = arrayListOf<TodoCheckList>()
    private val checkListLiveDate = MutableLiveData<TodoCheckList>()
    private val todoLogic = TodoLogic()
    private val isLoading = MutableLiveData<Boolean>()
    /**
     * Stays null until the first zip succeeds; while null, changeTodoConfig uses an empty map and
     * every list's count is set to null.
     */
    private var todoCount: TodoCount? = null

    companion object {
        private val TAG = TodoCheckListDialogViewModel::class.java.simpleName
    }

    init {
        initUserCheckList()
    }

    fun getTodoCheckListLiveData(): LiveData<List<TodoCheckList>> = todoCheckListLiveData

    fun getCreateCheckList(): LiveData<TodoCheckList> = checkListLiveDate

    fun isLoading(): LiveData<Boolean> = isLoading

    @SuppressLint("CheckResult")
    fun initUserCheckList() {
        Single.zip(todoLogic.getCheckLists()
                .doOnSubscribe { isLoading.postValue(true) }
                .doAfterTerminate { isLoading.postValue(false) }
                .doOnSuccess { list ->
                    todoCheckLists.clear()
                    todoCheckLists.addAll(list)
                    changeTodoConfig(TodoSharedPreferences.todoSettingConfig, todoCheckLists, todoCount)
                },
                todoLogic.getTodoCountMap(),
                { lists: List<TodoCheckList>, count: TodoCount -> Pair(lists, count) }
        ).subscribe({ (lists, count) ->
            todoCheckLists.clear()
            todoCheckLists.addAll(lists)
            todoCount = count
            changeTodoConfig(TodoSharedPreferences.todoSettingConfig, todoCheckLists, todoCount)
        }, { error ->
            LogUtils.error(TAG, "initUserCheckList", error)
        })
    }

    /**
     * Only sends the new id order; the cached lists are not reordered here, and a failure only
     * shows a toast.
     */
    fun changeSort(checklistIds: List<Long>) {
        todoLogic.sortChecklist(checklistIds)
                .doOnError {
                    ToastUtils.showToastRes(R.string.check_list_sort_failed)
                }
                .subscribe()
    }

    fun changeTodoConfig(todoConfig: TodoConfig, check: List<TodoCheckList>? = todoCheckLists, todoCount: TodoCount? = this.todoCount) {
        check?.let { lists ->
            val onlyMe = TodoSharedPreferences.loadOnlyMe(-10001L)
            // Counts are looked up by the list id written as a string, so id -10002 reads key
            // "-10002".
            val map = todoCount?.checklist ?: hashMapOf()
            todoCount?.apply {
                if (todoConfig.isShowProjectTask) {
                    map["-10005"] = total?.all
                    map["-10002"] = total?.today
                } else {
                    map["-10005"] = todo?.all
                    map["-10002"] = todo?.today
                }
                map["-10004"] = favorite
                // The only-me flag stored for id -10001 chooses the executor count or the all
                // count.
                if (onlyMe) {
                    map["-10001"] = lanvazaTodo?.executor
                } else {
                    map["-10001"] = lanvazaTodo?.all
                }
            }
            val newLists = arrayListOf<TodoCheckList>()
            lists.forEach {
                it.count = map[it.id.toString()]
                // showTodayCheck 0 always drops id -10002, and 2 drops it only when its count is
                // empty. For example, a value of 2 with an empty count skips it, while a value of
                // 1 keeps it.
                if (it.id == -10002L &&
                        (todoConfig.showTodayCheck == 0 || (todoConfig.showTodayCheck == 2 && it.isEmptyCount()))) {
                    return@forEach
                }

                if (it.id == -10004L &&
                        (todoConfig.showStartCheck == 0 || (todoConfig.showStartCheck == 2 && it.isEmptyCount()))) {
                    return@forEach
                }

                // Id -10001 is dropped whenever project tasks are hidden, regardless of its count.
                if (it.id == -10001L &&
                        !todoConfig.isShowProjectTask) {
                    return@forEach
                }
                newLists.add(it)
            }
            // postValue lets this run from Rx callback threads; observers receive a new list, not
            // the cache.
            todoCheckListLiveData.postValue(newLists)
        }
    }

    @SuppressLint("CheckResult")
    fun createCheckList() {
        todoLogic.createCheckList(AppContextHolder.getInstance().appContext.getString(R.string.todo_check_list),
                TodoCheckListColor.getRandomColor())
                .doOnSubscribe { isLoading.postValue(true) }
                .doAfterTerminate { isLoading.postValue(false) }
                .subscribe({ list ->
                    checkListLiveDate.postValue(list)
                }, { error ->
                    ToastUtils.showToastRes(R.string.create_check_list_failed)
                    LogUtils.error(TAG, "createCheckList", error)
                })
    }

}
