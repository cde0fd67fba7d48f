/*
 * Gson-mapped result of a third-party authorization: a code and its expires_in value.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class ThirdAuthorizeRes(@SerializedName("code") var code: String,
                             @SerializedName("expires_in") var expiresIn: Int)
