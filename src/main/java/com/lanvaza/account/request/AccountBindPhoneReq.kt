/*
 * Request body carrying a client id, phone, verification value and a caller-supplied token, with
 * response_type defaulting to "token".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class AccountBindPhoneReq(
  @JsonKey("client_id") var clientId: String?,
  @JsonKey("phone") var phone: String,
  @JsonKey("verify") var verify: String,
  @JsonKey("token") var token: String,
  @JsonKey("response_type") private val response_type: String = "token"
)
