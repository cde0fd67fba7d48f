package com.lanvaza.account.response

import a4.c_2

/**
 * Both fields may be null. AccountAuthRes is no data class, so comparing result compares
 * references.
 */
data class AuthorizeResponse(
    @field:c_2("error") var error: String? = null,
    @field:c_2("result") var result: AccountAuthRes? = null
)
