package com.lanvaza.account.request

import a4.c_2

data class LoginWithVerificationCodeReq @JvmOverloads constructor(
    val appKey: String,
    val appSecret: String,
    @field:c_2("phone")
    private val phone: String,
    @field:c_2("verify")
    private val verify: String,
    @field:c_2("response_type")
    private val response_type: String = "token",
) : BaseJwtReq(appKey, appSecret)
