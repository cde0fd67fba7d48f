/*
 * Gson body for creating one task on behalf of the given operator.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
import com.lanvaza.todo.model.TodoTask

data class CreateTaskQuery(
    @field:JsonKey("operatorId") val operatorId: String,
    @field:JsonKey("task") val task: TodoTask,
)
