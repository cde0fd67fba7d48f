package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
/**
 * 类描述: 邮箱注册
 */
data class SignUpWithEmailReq(
    private val appKey: String,
    private val appSecret: String,
    @JsonKey("email") private val email: String,
    @JsonKey("name") private val name: String,
    @JsonKey("password") private val password: String,
    @JsonKey("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret)
