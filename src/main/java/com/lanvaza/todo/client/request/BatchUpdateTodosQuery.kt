package com.lanvaza.todo.client.request

import json.JsonKey

data class BatchUpdateTodosQuery(
    @field:JsonKey("todoTaskUpdateReqVOList") val todoTaskUpdateReqVOList: List<BatchUpdateItemInfo>,
)
