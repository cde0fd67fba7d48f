/*
 * Request body holding a single password under the Gson JSON key "password".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class InitializePasswordReq(
    @field:SerializedName("password")
    private val password: String,
)
