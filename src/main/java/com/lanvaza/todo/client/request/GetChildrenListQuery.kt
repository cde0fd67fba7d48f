package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Every paging and ordering field is required, with no defaults.
 */
data class GetChildrenListQuery(
        @c_2("taskId") val taskId: Long,
        @c_2("pageSize") val pageSize: Int,
        @c_2("page") val page: Int,
        @c_2("orderBy") val orderBy: String,
        @c_2("orderDirection") val orderDirection: String
)
