/*
 * Builds a username and password sign-in body for Gson and passes the app key and secret on to
 * BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * If the caller omits responseType, the request sends "token".
 */
data class SignInAdReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("username") private val username: String,
    @JsonKey("password") private val password: String,
    @JsonKey("response_type") private val responseType: String = "token"
) : BaseJwtReq(appKey, appSecret)
