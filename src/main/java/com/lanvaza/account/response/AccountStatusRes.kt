package com.lanvaza.account.response

import a4.c_2

/**
 * Flags are non-null and default to false, so a missing value reads as false.
 */
data class AccountStatusRes(
    @field:c_2("emailRegistered") var isEmailRegistered: Boolean = false,
    @field:c_2("phoneRegistered") var isPhoneRegistered: Boolean = false,
    @field:c_2("emailActivated") var isEmailActivated: Boolean = false,
    @field:c_2("activated") var isActivated: Boolean = false,
    @field:c_2("isInvited") var isInvited: Boolean = false,
    @field:c_2("isBlock") var isBlock: Boolean = false
)
