/*
 * Describes one cursor-based page of task comments: size, ordering and position.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

/**
 * pageCursor is sent under the JSON key cursor and may be null.
 */
data class QueryTaskCommentPage(
    @field:SerializedName("pageSize") val pageSize: Int,
    @field:SerializedName("orderBy") val orderBy: String,
    @field:SerializedName("orderDirection") val orderDirection: String,
    @field:SerializedName("cursorByField") val cursorByField: String,
    @field:SerializedName("cursorByAsc") val cursorByAsc: Boolean,
    @field:SerializedName("cursor") val pageCursor: String?
)
