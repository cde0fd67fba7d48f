package com.lanvaza.account.response

import a4.c_2

/**
 * Both fields are non-null, and code has no default value.
 */
data class ThirdAuthorizeRes(@c_2("code") var code: String,
                             @c_2("expires_in") var expiresIn: Int)
