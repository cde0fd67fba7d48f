/*
 * Sends a token under the JSON key "jwtoken"; appKey and appSecret are passed to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class JwtLoginReq(
    val appKey: String,
    val appSecret: String,
    @field:SerializedName("jwtoken")
    private val jwtoken: String,
) : BaseJwtReq(appKey, appSecret)
