package com.lanvaza.account.request

import a4.c_2

/**
 * Only audience may be null; the other three fields are required.
 */
data class ThirdAuthorizeReq(
    @field:c_2("response_type") var responseType: String,
    @field:c_2("scope") var scope: String,
    @field:c_2("audience") var audience: String?,
    @field:c_2("client_id") var clientId: String
)
