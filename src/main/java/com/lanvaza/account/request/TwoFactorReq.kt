/*
 * Two-factor request pairing a sign-in token with its code, which Gson writes as verify and
 * authcode.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TwoFactorReq @JvmOverloads constructor(
    @field:SerializedName("verify") private val signInToken: String,
    @field:SerializedName("authcode") private val twoFactorCode: String,
    val appKey: String,
    val appSecret: String,
    private val expireAt: Date,
    @field:SerializedName("response_type") private val responseType: String = "token"
) : BaseJwtReq(
    appKey, appSecret, expireAt
)
