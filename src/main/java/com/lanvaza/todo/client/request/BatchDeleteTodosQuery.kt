package com.lanvaza.todo.client.request

import json.JsonKey

data class BatchDeleteTodosQuery(
    @field:JsonKey("todoTaskDeleteReqVOList") val todoTaskUpdateReqVOList: List<BatchDeleteItemInfo>,
)
