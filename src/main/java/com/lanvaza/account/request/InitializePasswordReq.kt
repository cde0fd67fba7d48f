package com.lanvaza.account.request

import a4.c_2

/**
 * Holds only the password, kept private so it cannot be read from outside.
 */
data class InitializePasswordReq(
    @field:c_2("password")
    private val password: String,
)
