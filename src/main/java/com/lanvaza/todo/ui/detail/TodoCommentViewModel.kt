package com.lanvaza.todo.ui.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.logic.TodoCommentLogic
import com.lanvaza.todo.model.TodoComment
import com.lanvaza.utils.LogUtils

class TodoCommentViewModel(val taskId: Long) : ViewModel() {

    private val commentLogic = TodoCommentLogic()

    val taskCommentCreateLiveData = MutableLiveData<TodoComment>()
    val taskCommentDeleteLiveData = MutableLiveData<Int>()
    val taskCommentUpdateLiveData = MutableLiveData<Pair<Int, String>>()
    /**
     * First is the cursor the page was requested with, which is null for the first page after
     * init, and second is that page's comments.
     */
    val taskCommentListLiveData = MutableLiveData<Pair<String?, List<TodoComment>?>>()

    val isLoadData = MutableLiveData<Boolean>()
    /**
     * Set only around createTaskComment, while list queries drive isLoadData instead.
     */
    val requesting = MutableLiveData<Boolean>()

    private var hasNext: Boolean = false

    private var pageCursor: String? = null

    fun hasNext(): Boolean = hasNext

    fun createTaskComment(content: String, atUserIds: List<String>?, atTaskMembers: List<String>?, isNotifyMentioned: Boolean?) {
        commentLogic.createTaskComment(taskId, content, atUserIds, atTaskMembers, isNotifyMentioned)
                .doOnSuccess { taskCommentCreateLiveData.postValue(it) }
                .doOnError { LogUtils.error(TAG, "createTaskComment", it) }
                .doOnSubscribe { requesting.postValue(true) }
                .doFinally { requesting.postValue(false) }
                .subscribe()
    }

    fun deleteTaskComment(id: Long, position: Int) {
        // Only the list position is posted, so the observer can drop that row without reloading.
        commentLogic.deleteTaskComment(taskId, id)
                .doOnSuccess { taskCommentDeleteLiveData.postValue(position) }
                .doOnError { LogUtils.error(TAG, "deleteTaskComment", it) }
                .subscribe()
    }

    fun init() {
        pageCursor = null
        queryNextList()
    }

    fun queryNextList() {
        commentLogic.queryTaskCommentList(taskId, pageCursor, pageSize)
                .doOnSuccess {
                    // Posted before pageCursor advances, so the pair carries the cursor this
                    // request used.
                    taskCommentListLiveData.postValue(pageCursor to it.data)
                    // A full page means more may follow: with pageSize 15, a page of 15 items sets
                    // hasNext, and 14 items or a null list clears it.
                    hasNext = (it.data?.size ?: 0) >= pageSize
                    pageCursor = it.cursor
                }
                .doOnError { LogUtils.error(TAG, "queryNextList", it) }
                .doOnSubscribe { isLoadData.postValue(true) }
                .doFinally { isLoadData.postValue(false) }
                .subscribe()
    }

    fun updateTaskComment(content: String, id: Long, position: Int) {
        commentLogic.updateTaskComment(taskId, content, id)
                .doOnSuccess { taskCommentUpdateLiveData.postValue(position to content) }
                .doOnError { LogUtils.error(TAG, "updateTaskComment", it) }
                .subscribe()
    }

    companion object {
        private const val pageSize = 15
        private val TAG = TodoCommentViewModel::class.java.simpleName
    }
}
