package com.lanvaza.account.request

import a4.c_2

/**
 * Both fields are private vals, so they are set only through the constructor.
 */
data class TransferTokenReq(
    @field:c_2("client_id") private val client_id: String,
    @field:c_2("code") private val code: String
)
