package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
import com.lanvaza.todo.model.TodoTask

data class BatchUpdateItemInfo(
    @field:JsonKey("taskId") val taskId: Long,
    @field:JsonKey("task") val diff: TodoTask,
)
