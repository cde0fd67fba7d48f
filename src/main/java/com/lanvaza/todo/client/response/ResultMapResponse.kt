/*
 * Gson wrapper that reads the JSON result object as a nullable string-keyed HashMap.
 */
package com.lanvaza.todo.client.response

import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

data class ResultMapResponse<T>(
    @JsonKey("result")
    val result:HashMap<String,T>?
)
