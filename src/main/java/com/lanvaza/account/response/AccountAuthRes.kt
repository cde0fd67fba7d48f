package com.lanvaza.account.response

import a4.c_2
import com.lanvaza.account.model.AccountInfo
import java.io.Serializable

/**
 * Open, so subclasses can extend it. Every field defaults to null, allowing a no-arg constructor,
 * and the Boolean flags stay nullable so an absent value is not read as false.
 */
open class AccountAuthRes(
    @field:c_2("token") var token: String? = null,
    @field:c_2("access_token") var accessToken: String? = null,
    @field:c_2("refresh_token") var refreshToken: String? = null,
    @field:c_2("user") var accountInfo: AccountInfo? = null,
    @field:c_2("isForceResetedPwd") var isForceResetPwd: Boolean? = null,
    @field:c_2("needBindPhone") var needBindPhone: Boolean? = null,
    @field:c_2("hasBindPhone") var hasBindPhone: Boolean? = null,
    @field:c_2("isOrgDefaultPwd") var isOrgDefaultPwd: Boolean? = null,
    @field:c_2("hasGoogleTwoFactor") var hasGoogleTwoFactor: Boolean? = null,
    @field:c_2("abnormalLogin") var abnormalType: String? = null
) : Serializable
