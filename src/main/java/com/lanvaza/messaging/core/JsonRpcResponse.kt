/*
 * Gson writes the echoed request id plus the fixed jsonrpc "2.0" and result "ok" fields;
 * TcmSnapper sends one for each publish request.
 */
package com.lanvaza.messaging.core

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Acknowledgement sent back for a published JSON-RPC message.
 */
class JsonRpcResponse(@field:SerializedName("id")
                      private val id: JsonElement) {

    @field:SerializedName("jsonrpc")
    private val jsonrpc: String = "2.0"

    @field:SerializedName("result")
    private val result: String = "ok"
}
