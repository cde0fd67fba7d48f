/*
 * Binds a third-party account by appid and code, with the token signed from appKey and appSecret
 * through BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class BindThirdReq(
  val appKey: String,
  val appSecret: String,
  @JsonKey("appid") private val appid: String,
  @JsonKey("code") private val code: String
) : BaseJwtReq(appKey, appSecret) {
}
