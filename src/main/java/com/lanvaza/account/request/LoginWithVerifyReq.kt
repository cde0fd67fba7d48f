/*
 * Login body sending a phone number and verification code, where phone and verify are mutable vars
 * and response_type defaults to "token".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class LoginWithVerifyReq(
    private val appKey: String,
    private val appSecret: String,
    @field:SerializedName("phone")
    var phone: String,
    @field:SerializedName("verify")
    var verify: String,
    @field:SerializedName("response_type")
    private val response_type: String = "token",
) : BaseJwtReq(appKey, appSecret)
