package com.lanvaza.messaging.core

import a4.c_2
import com.google.gson.JsonElement

/**
 * id stays a JsonElement so it can be echoed back unchanged. It is compared with requestId through
 * asString.
 */
data class JsonRPCRequest(
        @field:c_2("jsonrpc")
        var jsonrpc: String? = null,

        @field:c_2("id")
        var id: JsonElement? = null,

        @field:c_2("method")
        var method: String? = null,

        @field:c_2("params")
        var params: List<JsonElement> = arrayListOf(),

        @field:c_2("result")
        var result: String? = null)
