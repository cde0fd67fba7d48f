package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
// 清单排序参数
data class CheckListSortRequest(
    @field:JsonKey("userId") val userId: String,
    @field:JsonKey("todoChecklistViewCreate") val todoChecklistViewCreate: TodoChecklistViewCreate,
)
