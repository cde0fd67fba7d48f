package com.lanvaza.todo.client.request

import json.JsonKey

/**
 * The comment is addressed by activityId together with its taskId.
 */
data class DeleteTaskCommentRequest(
    @field:JsonKey("operatorId") val operatorId: String,
    @field:JsonKey("taskId") val taskId: Long,
    @field:JsonKey("activityId") val activityId: Long,
)
