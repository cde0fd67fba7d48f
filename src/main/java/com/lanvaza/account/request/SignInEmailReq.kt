/*
 * Builds an email and password sign-in body for Gson and passes the app key and secret on to
 * BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * response_type is written under that key and is "token" unless the caller gives another value.
 */
data class SignInEmailReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("email") private val email: String,
    @JsonKey("password") private val password: String,
    @JsonKey("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
