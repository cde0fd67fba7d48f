/*
 * Pairs a client_id with a code for a token-transfer request body.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class TransferTokenReq(
    @field:SerializedName("client_id") private val client_id: String,
    @field:SerializedName("code") private val code: String
)
