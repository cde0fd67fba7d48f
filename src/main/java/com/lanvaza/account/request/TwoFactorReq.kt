package com.lanvaza.account.request

import a4.c_2
import java.util.Date

data class TwoFactorReq @JvmOverloads constructor(
    @field:c_2("verify") private val signInToken: String,
    @field:c_2("authcode") private val twoFactorCode: String,
    val appKey: String,
    val appSecret: String,
    private val expireAt: Date,
    @field:c_2("response_type") private val responseType: String = "token"
) : BaseJwtReq(
    appKey, appSecret, expireAt
)
