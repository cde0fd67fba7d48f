/*
 * Carries a captcha's list of values, its image name and its uid, all nullable; Serializable lets
 * the whole object be passed where Java serialization is used.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CaptchaRes(
    @field:SerializedName("values") var values: List<String>? = null,
    @field:SerializedName("imageName") var imageName: String? = null,
    @field:SerializedName("uid") var uid: String? = null
) : Serializable
