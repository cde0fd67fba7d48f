/*
 * Automatic sign-up request that sends a verify value and response_type "token" alongside a token
 * signed from appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class AutoSignUpReq @JvmOverloads constructor(
  val appKey: String,
  val appSecret: String,
  @JsonKey("verify") private val verify: String,
  @JsonKey("response_type") private val response_type: String = "token"
) : BaseJwtReq(appKey, appSecret) {
}
