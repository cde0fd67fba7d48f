/*
 * Plain request body pairing a phone number with its verification value.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class BindPhoneReq(
  @JsonKey("phone") var phone: String,
  @JsonKey("verify") var verify: String
)
