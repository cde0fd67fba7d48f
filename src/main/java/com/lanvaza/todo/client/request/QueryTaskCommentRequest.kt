/*
 * Wraps a comment page query with the task it targets and a comment-only flag.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class QueryTaskCommentRequest(
    @field:SerializedName("taskId") val taskId: Long,
    @field:SerializedName("onlyComment") val onlyComment: Boolean,
    @field:SerializedName("query") val query: QueryTaskCommentPage
)
