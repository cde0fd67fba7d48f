/*
 * Gson body that picks the comment to delete by its task id and activity id, along with the acting
 * operator.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class DeleteTaskCommentRequest(
    @field:JsonKey("operatorId") val operatorId: String,
    @field:JsonKey("taskId") val taskId: Long,
    @field:JsonKey("activityId") val activityId: Long,
)
