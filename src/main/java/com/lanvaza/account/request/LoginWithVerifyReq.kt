package com.lanvaza.account.request

import a4.c_2

/**
 * phone and verify are var, so they can be changed after construction.
 */
data class LoginWithVerifyReq(
    private val appKey: String,
    private val appSecret: String,
    @field:c_2("phone")
    var phone: String,
    @field:c_2("verify")
    var verify: String,
    @field:c_2("response_type")
    private val response_type: String = "token",
) : BaseJwtReq(appKey, appSecret)
