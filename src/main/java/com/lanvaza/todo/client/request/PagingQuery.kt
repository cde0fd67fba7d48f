package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Open rather than a data class, so subclasses can extend it; no generated equals or copy.
 */
open class PagingQuery(
    @field:c_2("userId") val userId: String,
    @field:c_2("pageSize") val pageSize: Int,
    @field:c_2("page") val page: Int,
    @field:c_2("orderBy") val orderBy: String,
    @field:c_2("orderDirection") val orderDirection: String
)
