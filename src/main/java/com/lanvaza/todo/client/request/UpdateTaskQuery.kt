package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
import com.lanvaza.todo.model.TodoTask

data class UpdateTaskQuery(
    @JsonKey("operatorId")
    val operatorId: String,
    @JsonKey("taskId")
    val taskId: Long,
    @JsonKey("task")
    val task: TodoTask
)
