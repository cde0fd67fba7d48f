/*
 * Password reset body pairing a new "password" with the "verify" value.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordWithVerifyReq(
    @field:SerializedName("password")
    private val password: String,
    @field:SerializedName("verify")
    private val verify: String,
)
