/*
 * Wraps an authentication result with an error string, both null when absent.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class AuthorizeResponse(
    @field:SerializedName("error") var error: String? = null,
    @field:SerializedName("result") var result: AccountAuthRes? = null
)
