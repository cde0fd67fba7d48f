/*
 * Holds only a nullable verify string, mapped from the JSON key verify.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class JwtAuthRes(
    @field:SerializedName("verify") var verify: String? = null
)
