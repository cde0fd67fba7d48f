package com.lanvaza.account.request

import a4.c_2

/**
 * appKey and appSecret are also passed up to BaseJwtReq; jwtoken stays private.
 */
data class JwtLoginReq(
    val appKey: String,
    val appSecret: String,
    @field:c_2("jwtoken")
    private val jwtoken: String,
) : BaseJwtReq(appKey, appSecret)
