package com.lanvaza.exception

/**
 *  Need to verify two factor authentication
 */
class NeedTwoFactorException(
        val token: String? = "null token")
: RuntimeException()
