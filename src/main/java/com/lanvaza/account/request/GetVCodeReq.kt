/*
 * Verification-code request sending nullable phone, uid and type values, plus a token signed from
 * appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class GetVCodeReq(
  val appKey: String,
  val appSecret: String,
  @JsonKey("phone") private val phone: String?,
  @JsonKey("uid") private val uid: String?,
  @JsonKey("type") private val type: String?
) : BaseJwtReq(appKey, appSecret) {
}
