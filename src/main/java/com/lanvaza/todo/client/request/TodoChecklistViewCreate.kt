/*
 * Names a view type and the checklist ids it covers for Gson serialization.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class TodoChecklistViewCreate(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("checklistIds") val checklistIds: List<Long>
)
