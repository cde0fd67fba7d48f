package com.lanvaza.todo.client.request

import a4.c_2

data class QueryTaskCommentPage(
    @field:c_2("pageSize") val pageSize: Int,
    @field:c_2("orderBy") val orderBy: String,
    @field:c_2("orderDirection") val orderDirection: String,
    @field:c_2("cursorByField") val cursorByField: String,
    @field:c_2("cursorByAsc") val cursorByAsc: Boolean,
    @field:c_2("cursor") val pageCursor: String?
)
