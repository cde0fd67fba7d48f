/*
 * Authorization request that adds a nullable appid and code to the token BaseJwtReq signs from
 * appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
class AuthorizeRequest(
  appKey: String,
  appSecret: String,
  @JsonKey("appid") private val appId: String?,
  @JsonKey("code") private val code: String?
) : BaseJwtReq(appKey, appSecret) {
}
