/*
 * Request body carrying only a nullable userId, serialized under "userId".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
data class DeleteAccountRequest(
  @JsonKey("userId") private val userId: String?
)
