package com.lanvaza.account.request

import a4.c_2

/**
 * Carries only the email address, with no password or verify field.
 */
data class ResetPasswordWithEmailReq(
    @field:c_2("email")
    private val email: String,
)
