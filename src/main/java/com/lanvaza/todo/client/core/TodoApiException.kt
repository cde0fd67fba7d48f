/*
 * Error for HTTP or envelope failures; as an IOException it propagates through OkHttp calls.
 */
package com.lanvaza.todo.client.core

import com.google.gson.JsonElement
import java.io.IOException

class TodoApiException(
    val code: Int,
    val errorMessage: String,
    val errorBody: JsonElement?,
    val bizRequestId: String?
) : IOException()
