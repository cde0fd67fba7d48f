package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Names the comment by task id plus activity id.
 */
data class UpdateTaskCommentRequest(
    @field:c_2("operatorId") val operatorId: String,
    @field:c_2("taskId") val taskId: Long,
    @field:c_2("activityId") val activityId: Long,
    @field:c_2("content") val content: Content
) {
    /**
     * The new text is held in its own object.
     */
    data class Content(
        @field:c_2("comment") val comment: String
    )
}
