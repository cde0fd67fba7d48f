package com.lanvaza.account

/**
 * The account must set a new password before it goes on; the token opens that screen.
 */
class ForceResetPasswordException(val token: String?) : RuntimeException()
