/*
 * Maps an account's registration, activation, invitation and block state from JSON booleans.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

/**
 * Every flag defaults to false, so a missing key reads as false rather than null.
 */
data class AccountStatusRes(
    @field:SerializedName("emailRegistered") var isEmailRegistered: Boolean = false,
    @field:SerializedName("phoneRegistered") var isPhoneRegistered: Boolean = false,
    @field:SerializedName("emailActivated") var isEmailActivated: Boolean = false,
    @field:SerializedName("activated") var isActivated: Boolean = false,
    @field:SerializedName("isInvited") var isInvited: Boolean = false,
    @field:SerializedName("isBlock") var isBlock: Boolean = false
)
