/*
 * Password change body mapping originPassword to JSON "oldpassword" and newPassword to
 * "newpassword".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordReq(
    @field:SerializedName("oldpassword")
    private val originPassword: String,
    @field:SerializedName("newpassword")
    private val newPassword: String,
)
