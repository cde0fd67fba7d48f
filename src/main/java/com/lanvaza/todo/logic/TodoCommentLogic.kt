/*
 * Forwards task comment operations to TaskCommentRepoImpl and returns the repository's RxJava
 * Singles unchanged. Create, delete and update read the user id from UserSession.getUserId() on
 * every call. Listing passes taskId, cursor and size through without a user.
 */
package com.lanvaza.todo.logic

import com.lanvaza.todo.client.response.CursorResponse
import com.lanvaza.todo.model.TodoComment
import com.lanvaza.todo.repo.TaskCommentRepoImpl

import app.core.UserSession

import io.reactivex.Single

class TodoCommentLogic {

    private val todoRepo = TaskCommentRepoImpl()
    private val userLogic = UserSession()

    /**
     * The !! throws NullPointerException when getUserId() is null, from this call itself rather
     * than through the returned Single.
     */
    fun createTaskComment(
        taskId: Long,
        comment: String,
        memberIds: List<String>?,
        attachmentIds: List<String>?,
        extraVersion: Boolean?
    ): Single<TodoComment> =
        todoRepo.createTaskComment(userLogic.getUserId()!!, taskId, comment, memberIds, attachmentIds, extraVersion)

    /**
     * As with createTaskComment, a null user id throws NullPointerException at call time.
     */
    fun deleteTaskComment(taskId: Long, commentId: Long): Single<Any> =
        todoRepo.deleteTaskComment(userLogic.getUserId()!!, taskId, commentId)

    fun queryTaskCommentList(taskId: Long, cursor: String?, size: Int): Single<CursorResponse<TodoComment>> =
        todoRepo.queryTaskCommentList(taskId, cursor, size)

    fun updateTaskComment(taskId: Long, comment: String, commentId: Long): Single<Any> =
        todoRepo.updateTaskComment(userLogic.getUserId()!!, taskId, comment, commentId)

}
