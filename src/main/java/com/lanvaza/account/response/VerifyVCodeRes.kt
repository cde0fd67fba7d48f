/*
 * Gson-mapped result of verification-code checking; Serializable so SetPwActivity can read it back
 * from an Intent extra.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

data class VerifyVCodeRes(@SerializedName("verify") var verify: String? = null,
                          @SerializedName("user") var accountInfo: AccountInfo? = null) : Serializable
