package com.lanvaza.todo.ui.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.todo.logic.TodoCommentLogic
import com.lanvaza.todo.model.TodoComment
import com.lanvaza.utils.LogUtils

class TodoCommentViewModel(val taskId: Long) : ViewModel() {

    private val commentLogic = TodoCommentLogic()

    val taskCommentCreateLiveData = MutableLiveData<TodoComment>()
    /**
     * Carries the adapter position of the deleted comment, not its id.
     */
    val taskCommentDeleteLiveData = MutableLiveData<Int>()
    val taskCommentUpdateLiveData = MutableLiveData<Pair<Int, String>>()
    val taskCommentListLiveData = MutableLiveData<Pair<String?, List<TodoComment>?>>()

    val isLoadData = MutableLiveData<Boolean>()
    val requesting = MutableLiveData<Boolean>()

    private var hasNext: Boolean = false

    private var pageCursor: String? = null

    fun hasNext(): Boolean = hasNext

    fun createTaskComment(content: String, atUserIds: List<String>?, atTaskMembers: List<String>?, isNotifyMentioned: Boolean?) {
        commentLogic.createTaskComment(taskId, content, atUserIds, atTaskMembers, isNotifyMentioned)
                .m { taskCommentCreateLiveData.postValue(it) }
                .k { LogUtils.error(TAG, "createTaskComment", it) }
                .l { requesting.postValue(true) }
                .i { requesting.postValue(false) }
                .D()
    }

    fun deleteTaskComment(id: Long, position: Int) {
        commentLogic.deleteTaskComment(taskId, id)
                .m { taskCommentDeleteLiveData.postValue(position) }
                .k { LogUtils.error(TAG, "deleteTaskComment", it) }
                .D()
    }

    fun init() {
        // Clearing the cursor makes the request fetch the first page again.
        pageCursor = null
        queryNextList()
    }

    fun queryNextList() {
        commentLogic.queryTaskCommentList(taskId, pageCursor, pageSize)
                .m {
                    // Posts the cursor this page was requested with, before it advances; null
                    // marks the first page.
                    taskCommentListLiveData.postValue(pageCursor to it.data)
                    // A page shorter than 15 items ends paging. Exactly 15 with nothing after
                    // costs one more request that comes back empty.
                    hasNext = (it.data?.size ?: 0) >= pageSize
                    pageCursor = it.cursor
                }
                .k { LogUtils.error(TAG, "queryNextList", it) }
                .l { isLoadData.postValue(true) }
                .i { isLoadData.postValue(false) }
                .D()
    }

    fun updateTaskComment(content: String, id: Long, position: Int) {
        commentLogic.updateTaskComment(taskId, content, id)
                .m { taskCommentUpdateLiveData.postValue(position to content) }
                .k { LogUtils.error(TAG, "updateTaskComment", it) }
                .D()
    }

    companion object {
        private const val pageSize = 15
        private val TAG = TodoCommentViewModel::class.java.simpleName
    }
}
