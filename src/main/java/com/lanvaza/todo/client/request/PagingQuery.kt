/*
 * Holds a user's page number, page size and sort order for Gson-serialized requests.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName

/**
 * Left open so subclasses can add their own fields.
 */
open class PagingQuery(
    @field:SerializedName("userId") val userId: String,
    @field:SerializedName("pageSize") val pageSize: Int,
    @field:SerializedName("page") val page: Int,
    @field:SerializedName("orderBy") val orderBy: String,
    @field:SerializedName("orderDirection") val orderDirection: String
)
