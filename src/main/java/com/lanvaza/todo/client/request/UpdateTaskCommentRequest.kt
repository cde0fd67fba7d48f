/*
 * Identifies the operator, task and activity for a comment edit.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class UpdateTaskCommentRequest(
    @field:SerializedName("operatorId") val operatorId: String,
    @field:SerializedName("taskId") val taskId: Long,
    @field:SerializedName("activityId") val activityId: Long,
    @field:SerializedName("content") val content: Content
) {
    /**
     * Nesting makes content a JSON object with a comment key, not a bare string.
     */
    data class Content(
        @field:SerializedName("comment") val comment: String
    )
}
