/*
 * Gson-mapped result of a local phone verification, holding a verify value, the canonical phone
 * number and the matching account.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.model.AccountInfo

data class LocalPhoneVerifyResponse(@SerializedName("verify") var verify: String?,
                                    @SerializedName("phone") var canonicalPhoneNumber: String?,
                                    @SerializedName("user") var accountInfo: AccountInfo?)
