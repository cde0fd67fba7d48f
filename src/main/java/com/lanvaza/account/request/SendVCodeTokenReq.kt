package com.lanvaza.account.request

import a4.c_2

data class SendVCodeTokenReq(
    val appKey: String,
    val appSecret: String,
    @field:c_2("verify")
    private val verify: String?,
) : BaseJwtReq(appKey, appSecret)
