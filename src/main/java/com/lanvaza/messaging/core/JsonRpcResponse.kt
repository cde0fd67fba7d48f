package com.lanvaza.messaging.core

import a4.c_2
import com.google.gson.JsonElement

/**
 * Acknowledgement sent back for a published JSON-RPC message.
 */
class JsonRpcResponse(@field:c_2("id")
                      private val id: JsonElement) {

    /**
     * The fields are fixed, so every acknowledgement echoes only the request id.
     */
    @field:c_2("jsonrpc")
    private val jsonrpc: String = "2.0"

    @field:c_2("result")
    private val result: String = "ok"
}
