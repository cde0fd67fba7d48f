/*
 * Gson body element naming one task, by its id, for batch deletion.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class BatchDeleteItemInfo(
    @field:JsonKey("taskId") val taskId: Long,
)
