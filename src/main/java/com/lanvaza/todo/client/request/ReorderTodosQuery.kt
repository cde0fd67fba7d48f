/*
 * Pairs a user id with the task-ordering view to create for that user.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class ReorderTodosQuery(
    @field:SerializedName("userId") val userId: String,
    @field:SerializedName("todoTaskViewCreate") val todoTaskViewCreate: TodoTaskViewCreate
)
