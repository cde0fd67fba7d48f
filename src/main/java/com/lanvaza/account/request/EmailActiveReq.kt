/*
 * Request body carrying only a nullable email address, serialized under "email".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class EmailActiveReq(
  @JsonKey("email") var email: String?
)
