/*
 * Adds a verify string to the inherited authentication fields.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

/**
 * The data-class equals and copy use only verify, not the inherited fields.
 */
data class AccountThirdRes(
    @field:SerializedName("verify") var verify: String? = null
) : AccountAuthRes()
