package com.lanvaza.account.response

import a4.c_2
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

/**
 * Serializable because SetPwActivity reads it back through getSerializableExtra.
 */
data class VerifyVCodeRes(@c_2("verify") var verify: String? = null,
                          @c_2("user") var accountInfo: AccountInfo? = null) : Serializable
