package com.lanvaza.account.request

import a4.c_2

/**
 * The labels differ from the property names: originPassword is "oldpassword", newPassword is
 * "newpassword".
 */
data class ResetPasswordReq(
    @field:c_2("oldpassword")
    private val originPassword: String,
    @field:c_2("newpassword")
    private val newPassword: String,
)
