package com.lanvaza.account.request

import a4.c_2

/**
 * appKey and appSecret go to BaseJwtReq without an expiry, unlike TwoFactorReq.
 */
data class ThirdBindReq(
    val appKey: String,
    val appSecret: String,
    @field:c_2("verify") private val verify: String,
    @field:c_2("_userId") private val _userId: String
) : BaseJwtReq(appKey, appSecret)
