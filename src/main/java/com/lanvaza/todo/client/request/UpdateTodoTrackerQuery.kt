/*
 * Gson request body naming a task, the acting operator, and user ids to add or delete; either list
 * may be null.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class UpdateTodoTrackerQuery(
    @JsonKey("taskId")
    val taskId: Long,

    @JsonKey("operatorId")
    val operatorId: String,

    @JsonKey("addUserIds")
    val addUserIds: List<String>?,

    @JsonKey("deleteUserIds")
    val deleteUserIds: List<String>?
)
