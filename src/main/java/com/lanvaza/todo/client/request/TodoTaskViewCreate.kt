package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Ids here are Long, while user ids elsewhere are String.
 */
data class TodoTaskViewCreate(
    @field:c_2("type") val type: String,
    @field:c_2("taskIds") val taskIds: List<Long>,
    @field:c_2("tab") val tab: String
)
