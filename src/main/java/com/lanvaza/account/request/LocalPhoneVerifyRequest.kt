package com.lanvaza.account.request

import a4.c_2

/**
 * Not a data class; phoneVerifyToken is nullable and labelled access_token.
 */
class LocalPhoneVerifyRequest(
    appKey: String,
    appSecret: String,
    @field:c_2("access_token")
    val phoneVerifyToken: String?,
) : BaseJwtReq(appKey, appSecret)
