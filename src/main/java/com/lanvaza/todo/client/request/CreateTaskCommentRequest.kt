/*
 * Gson body for posting a comment on a task: the operator and task id sit at the top level, while
 * the text, attachments, mentions and notify rule are nested in Content.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class CreateTaskCommentRequest(
    @field:JsonKey("operatorId") val operatorId: String,
    @field:JsonKey("taskId") val taskId: Long,
    @field:JsonKey("content") val content: Content,
) {

    /**
     * Attachments, mentions and rule are nullable but have no defaults, so callers must pass each
     * one, even if only as null.
     */
    data class Content(
        @field:JsonKey("comment") val comment: String,
        @field:JsonKey("attachments") val attachments: List<String>?,
        @field:JsonKey("mentionIds") val mentionIds: List<String>?,
        @field:JsonKey("rule") val rule: Rule?,
    )

    data class Rule(
        @field:JsonKey("onlyNotifyAtUser") val onlyNotifyAtUser: Boolean,
    )
}
