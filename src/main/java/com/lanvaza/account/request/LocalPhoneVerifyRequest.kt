/*
 * Phone-verify request whose nullable token serializes as "access_token"; the app credentials go
 * only to BaseJwtReq.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

class LocalPhoneVerifyRequest(
    appKey: String,
    appSecret: String,
    @field:SerializedName("access_token")
    val phoneVerifyToken: String?,
) : BaseJwtReq(appKey, appSecret)
