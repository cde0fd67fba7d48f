/*
 * Gson body for creating a checklist; only the name is required, and the creator, colour, icon and
 * description default to null when left out.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName as JsonKey
data class CreateCheckListQuery(
    @field:JsonKey("name") val name: String,
    @field:JsonKey("creatorId") val creatorId: String? = null,
    @field:JsonKey("backgroundColor") val backgroundColor: String? = null,
    @field:JsonKey("icon") val icon: String? = null,
    @field:JsonKey("description") val description: String? = null,
)
