package com.lanvaza.account.response

import a4.c_2
import com.lanvaza.account.model.AccountInfo

/**
 * Every field is nullable, so callers must handle absent verify, phone or user.
 */
data class LocalPhoneVerifyResponse(@c_2("verify") var verify: String?,
                                    @c_2("phone") var canonicalPhoneNumber: String?,
                                    @c_2("user") var accountInfo: AccountInfo?)
