package com.lanvaza.account.response

import a4.c_2
import java.io.Serializable

/**
 * values may be null or empty. Callers must handle both cases separately.
 */
data class CaptchaRes(
    @field:c_2("values") var values: List<String>? = null,
    @field:c_2("imageName") var imageName: String? = null,
    @field:c_2("uid") var uid: String? = null
) : Serializable
