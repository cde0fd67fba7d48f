/*
 * Builds a phone and password sign-in body for Gson and passes the app key and secret on to
 * BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * Callers who leave out response_type send "token".
 */
data class SignInPhoneReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("phone") private val phone: String,
    @JsonKey("password") private val password: String,
    @JsonKey("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
