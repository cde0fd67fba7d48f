package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Pairs a numeric task id with paging options held as one nested object.
 */
data class QueryTaskCommentRequest(
    @field:c_2("taskId") val taskId: Long,
    @field:c_2("onlyComment") val onlyComment: Boolean,
    @field:c_2("query") val query: QueryTaskCommentPage
)
