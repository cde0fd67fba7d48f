/*
 * Login body sending a phone number and verification code under the Gson keys "phone" and
 * "verify"; the app credentials go to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class LoginWithVerificationCodeReq @JvmOverloads constructor(
    val appKey: String,
    val appSecret: String,
    @field:SerializedName("phone")
    private val phone: String,
    @field:SerializedName("verify")
    private val verify: String,
    @field:SerializedName("response_type")
    private val response_type: String = "token",
) : BaseJwtReq(appKey, appSecret)
