/*
 * Gson wrapper that reads the JSON result field as a nullable list.
 */
package com.lanvaza.todo.client.response

import com.google.gson.annotations.SerializedName as JsonKey
data class ResultListResponse<T>(
    @JsonKey("result")
    val result: List<T>?
)
