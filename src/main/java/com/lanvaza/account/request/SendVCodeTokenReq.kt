package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * Carries a nullable "verify" value; appKey and appSecret are passed to BaseJwtReq.
 */
data class SendVCodeTokenReq(
    val appKey: String,
    val appSecret: String,
    @field:SerializedName("verify")
    private val verify: String?,
) : BaseJwtReq(appKey, appSecret)
