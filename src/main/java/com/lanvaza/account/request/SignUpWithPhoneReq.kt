package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * @description: 手机号注册请求体
 */
data class SignUpWithPhoneReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("phone") private val phone: String,
    @JsonKey("name") private val name: String,
    @JsonKey("password") private val password: String?,
    @JsonKey("verify") private val verify: String,
    @JsonKey("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
