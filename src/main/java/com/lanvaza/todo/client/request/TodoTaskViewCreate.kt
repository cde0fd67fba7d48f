/*
 * Gives a view type, tab and task ids; ReorderTodosQuery embeds it.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class TodoTaskViewCreate(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("taskIds") val taskIds: List<Long>,
    @field:SerializedName("tab") val tab: String
)
