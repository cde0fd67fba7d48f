/*
 * Request body carrying one email address under the JSON key "email".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordWithEmailReq(
    @field:SerializedName("email")
    private val email: String,
)
