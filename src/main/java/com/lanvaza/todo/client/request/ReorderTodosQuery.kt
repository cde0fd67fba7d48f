package com.lanvaza.todo.client.request

import a4.c_2

/**
 * The nested taskIds is a List, so the order of ids is kept.
 */
data class ReorderTodosQuery(
    @field:c_2("userId") val userId: String,
    @field:c_2("todoTaskViewCreate") val todoTaskViewCreate: TodoTaskViewCreate
)
