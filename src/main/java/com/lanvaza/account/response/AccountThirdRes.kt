package com.lanvaza.account.response

import a4.c_2

/**
 * As a data class, equals, hashCode and toString cover only verify, never inherited fields.
 */
data class AccountThirdRes(
    @field:c_2("verify") var verify: String? = null
) : AccountAuthRes()
