/*
 * Gson model of an incoming JSON-RPC frame; TcmSnapper reads method and id to tell publish
 * notifications, whose params hold messages, apart from replies carrying a result.
 */
package com.lanvaza.messaging.core

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class JsonRPCRequest(
        @field:SerializedName("jsonrpc")
        var jsonrpc: String? = null,

        @field:SerializedName("id")
        var id: JsonElement? = null,

        @field:SerializedName("method")
        var method: String? = null,

        @field:SerializedName("params")
        var params: List<JsonElement> = arrayListOf(),

        @field:SerializedName("result")
        var result: String? = null)
