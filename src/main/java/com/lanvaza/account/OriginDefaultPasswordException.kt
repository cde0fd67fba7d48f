package com.lanvaza.account

/**
 * The account still has the organization's default password; the token opens the change screen.
 */
class OriginDefaultPasswordException(val token: String?) : RuntimeException()
