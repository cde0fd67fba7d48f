package com.lanvaza.todo.repo

import com.lanvaza.todo.client.TodoApi
import com.lanvaza.todo.client.TodoApiFactory
import com.lanvaza.todo.client.request.CreateTaskCommentRequest
import com.lanvaza.todo.client.request.DeleteTaskCommentRequest
import com.lanvaza.todo.client.request.QueryTaskCommentPage
import com.lanvaza.todo.client.request.QueryTaskCommentRequest
import com.lanvaza.todo.client.request.UpdateTaskCommentRequest
import com.lanvaza.todo.client.response.CursorResponse
import com.lanvaza.todo.model.TodoComment

import io.reactivex.Single

class TaskCommentRepoImpl : TaskCommentRepo{
    /**
     * A getter with no backing field, so the factory's current instance is read on each use and
     * never cached here.
     */
    private val todoApi: TodoApi
        get() = TodoApiFactory.todoApi

    override fun createTaskComment(
        operatorId: String,
        taskId: Long,
        comment: String,
        mentions: List<String>?,
        attachments: List<String>?,
        isAppOperation: Boolean?
    ): Single<TodoComment> {
        // A null isAppOperation leaves rule null; true and false both produce a Rule. For example,
        // false gives Rule(false), while null sends no rule at all.
        val rule = isAppOperation?.let { CreateTaskCommentRequest.Rule(it) }
        // Mentions and attachments may be null and are passed through unchanged, together with the
        // optional rule.
        val content = CreateTaskCommentRequest.Content(comment, attachments = attachments, mentionIds = mentions, rule = rule)

        return todoApi.createTaskComment(
            CreateTaskCommentRequest(
                operatorId,
                taskId,
                content
            )
        )
    }

    override fun deleteTaskComment(
        operatorId: String,
        id: Long,
        taskId: Long
    ): Single<Any> {
        return todoApi.deleteTaskComment(DeleteTaskCommentRequest(operatorId, id, taskId))
    }

    override fun queryTaskCommentList(
        taskId: Long,
        pageToken: String?,
        pageSize: Int
    ): Single<CursorResponse<TodoComment>> {
        // Only taskId, pageSize and pageToken vary per call; the ordering strings and flag are
        // fixed. A null pageToken is forwarded as null.
        return todoApi.queryTaskCommentList(
            QueryTaskCommentRequest(
                taskId = taskId,
                query = QueryTaskCommentPage(
                    pageSize,
                    "gmt_create",
                    "desc",
                    "gmt_create",
                    false,
                    pageToken
                ),
                onlyComment = false
            )
        )
    }

    override fun updateTaskComment(
        operatorId: String,
        taskId: Long,
        comment: String,
        id: Long
    ): Single<Any> {
        // Only the comment text goes into the update content; mentions and attachments are not
        // part of this request.
        val content = UpdateTaskCommentRequest.Content(comment)
        return todoApi.updateTaskComment(UpdateTaskCommentRequest(operatorId, taskId, id, content))
    }
}
