/*
 * Verification-check request sending the verify and vcode values, response_type "token", and a
 * token signed from appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
class CheckVerifyCodeReq(
  val appKey: String,
  val appSecret: String,
  @JsonKey("verify") private val verify: String?,
  @JsonKey("vcode") private val verifyCode: String?,
  @JsonKey("response_type") private val responseType: String = "token"
) : BaseJwtReq(appKey, appSecret) {
}
