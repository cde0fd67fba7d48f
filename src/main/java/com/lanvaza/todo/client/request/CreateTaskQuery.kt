package com.lanvaza.todo.client.request

import json.JsonKey
import com.lanvaza.todo.model.TodoTask

data class CreateTaskQuery(
    @field:JsonKey("operatorId") val operatorId: String,
    @field:JsonKey("task") val task: TodoTask,
)
