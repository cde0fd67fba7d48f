package com.lanvaza.account

/**
 * The sign-in was judged high-risk; the token opens the risky-account check.
 */
class RiskyAccountLoginException(val token: String?) : RuntimeException()
