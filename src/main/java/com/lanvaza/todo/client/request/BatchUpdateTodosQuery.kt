/*
 * Gson body carrying each per-task change for one batch update call.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class BatchUpdateTodosQuery(
    @field:JsonKey("todoTaskUpdateReqVOList") val todoTaskUpdateReqVOList: List<BatchUpdateItemInfo>,
)
