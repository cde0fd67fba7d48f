package com.lanvaza.account.response

import a4.c_2

/**
 * Carries verify like AccountThirdRes, but lacks the token and user fields of AccountAuthRes.
 */
data class JwtAuthRes(
    @field:c_2("verify") var verify: String? = null
)
