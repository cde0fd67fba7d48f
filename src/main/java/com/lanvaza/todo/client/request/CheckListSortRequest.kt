package com.lanvaza.todo.client.request

import json.JsonKey

// 清单排序参数
data class CheckListSortRequest(
    @field:JsonKey("userId") val userId: String,
    @field:JsonKey("todoChecklistViewCreate") val todoChecklistViewCreate: TodoChecklistViewCreate,
)
