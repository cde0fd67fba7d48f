package com.lanvaza.model.request

import a4.c_2

/**
 * email defaults to null, so the no-argument constructor leaves it unset.
 */
data class IncorporateUserByEmailRequest(
        @c_2("email")
        var email: String? = null
)
