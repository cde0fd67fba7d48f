/*
 * Holds paging and sort parameters for listing one task's children, with field names set for Gson
 * serialization.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

data class GetChildrenListQuery(
        @SerializedName("taskId") val taskId: Long,
        @SerializedName("pageSize") val pageSize: Int,
        @SerializedName("page") val page: Int,
        @SerializedName("orderBy") val orderBy: String,
        @SerializedName("orderDirection") val orderDirection: String
)
