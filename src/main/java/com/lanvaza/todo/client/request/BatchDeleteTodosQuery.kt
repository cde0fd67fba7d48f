/*
 * Gson body listing the tasks to delete in one call; the JSON key comes from the annotation, not
 * the property name.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class BatchDeleteTodosQuery(
    @field:JsonKey("todoTaskDeleteReqVOList") val todoTaskUpdateReqVOList: List<BatchDeleteItemInfo>,
)
