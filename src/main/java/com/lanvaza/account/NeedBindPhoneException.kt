package com.lanvaza.account

/**
 * The account must bind a phone number first; the token opens the bind screen.
 */
class NeedBindPhoneException(val token: String?) : RuntimeException()
