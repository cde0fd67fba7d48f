package com.lanvaza.account.request

import a4.c_2

/**
 * Pairs the new password with a verify code, and neither may be null.
 */
data class ResetPasswordWithVerifyReq(
    @field:c_2("password")
    private val password: String,
    @field:c_2("verify")
    private val verify: String,
)
