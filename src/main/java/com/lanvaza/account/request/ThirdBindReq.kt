/*
 * Third-party bind request carrying verify and _userId for Gson.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

/**
 * appKey and appSecret pass on to BaseJwtReq.
 */
data class ThirdBindReq(
    val appKey: String,
    val appSecret: String,
    @field:SerializedName("verify") private val verify: String,
    @field:SerializedName("_userId") private val _userId: String
) : BaseJwtReq(appKey, appSecret)
