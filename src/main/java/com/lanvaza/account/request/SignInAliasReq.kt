/*
 * Builds a username and password sign-in body for Gson, using the SerializedName keys, and hands
 * the key and secret to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * responseType is serialized as response_type and defaults to "token".
 */
data class SignInAliasReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("username") private val username: String,
    @JsonKey("password") private val password: String,
    @JsonKey("response_type") private val responseType: String = "token"
) : BaseJwtReq(appKey, appSecret)
