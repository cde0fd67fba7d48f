package com.lanvaza.todo.ui.list

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.getValidId
import com.lanvaza.utils.LogUtils
import io.reactivex.disposables.CompositeDisposable

class CheckListSelectDialogViewModel : ViewModel() {

    companion object {
        private val TAG = CheckListSelectDialogViewModel::class.java.simpleName
    }

    private val todoLogic = TodoLogic()

    private val todoCheckListLiveData = MutableLiveData<List<TodoCheckList>>()
    val optionalCheckListLiveData: LiveData<List<TodoCheckList>>
        get() = todoCheckListLiveData

    private val isLoadingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = isLoadingData

    private val disposables = CompositeDisposable()

    init {
        // Loading starts on construction, so observers get data without calling anything.
        initUserCheckList()
    }

    @SuppressLint("CheckResult")
    fun initUserCheckList() {
        // On error the failure is only logged. The list LiveData keeps its earlier value, or stays
        // empty if it never had one.
        val disposable = todoLogic.getCheckLists()
            .map {
                var checkLists = mutableListOf<TodoCheckList>()
                for (todoCheckList in it) {
                    if (todoCheckList.getValidId() != null) {
                        checkLists.add(todoCheckList)
                    }
                }
                checkLists
            }
            .doOnSubscribe { isLoadingData.postValue(true) }
            .doFinally { isLoadingData.postValue(false) }
            .subscribe(
                {
                    // postValue accepts updates from any thread. A copy is posted, not the list
                    // built in map.
                    todoCheckListLiveData.postValue(it.toMutableList())
                },
                {
                    LogUtils.error(TAG, "initUserCheckList", it)
                }
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Clearing disposes the pending load, so no value is posted after the view model is gone.
        disposables.clear()
        super.onCleared()
    }
}
