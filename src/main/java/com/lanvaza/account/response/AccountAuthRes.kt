/*
 * Holds the tokens, account info and account-state flags from an authentication response, which
 * Gson fills by the JSON keys named in SerializedName.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON stays null. The keys user,
 * isForceResetedPwd and abnormalLogin map to properties with different names. The class is open so
 * that subclasses inherit these fields.
 */
open class AccountAuthRes(
    @field:SerializedName("token") var token: String? = null,
    @field:SerializedName("access_token") var accessToken: String? = null,
    @field:SerializedName("refresh_token") var refreshToken: String? = null,
    @field:SerializedName("user") var accountInfo: AccountInfo? = null,
    @field:SerializedName("isForceResetedPwd") var isForceResetPwd: Boolean? = null,
    @field:SerializedName("needBindPhone") var needBindPhone: Boolean? = null,
    @field:SerializedName("hasBindPhone") var hasBindPhone: Boolean? = null,
    @field:SerializedName("isOrgDefaultPwd") var isOrgDefaultPwd: Boolean? = null,
    @field:SerializedName("hasGoogleTwoFactor") var hasGoogleTwoFactor: Boolean? = null,
    @field:SerializedName("abnormalLogin") var abnormalType: String? = null
) : Serializable
