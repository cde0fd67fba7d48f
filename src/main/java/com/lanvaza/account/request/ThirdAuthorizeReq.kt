/*
 * Carries a third-party authorize request whose Gson field names follow snake_case; only audience
 * may be null.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ThirdAuthorizeReq(
    @field:SerializedName("response_type") var responseType: String,
    @field:SerializedName("scope") var scope: String,
    @field:SerializedName("audience") var audience: String?,
    @field:SerializedName("client_id") var clientId: String
)
