/*
 * Gson model of the server envelope: a status code, an error message and an optional result
 * payload.
 */
package com.lanvaza.todo.client.core

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as JsonKey
data class ResponseSchema(
    @JsonKey("code") val code: Int,
    @JsonKey("errorMessage") val errorMessage: String,
    @JsonKey("result") val result: JsonElement? = null,
)
