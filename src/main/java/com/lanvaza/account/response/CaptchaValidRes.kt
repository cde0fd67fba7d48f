/*
 * Holds one nullable valid flag; null means the key was absent, which is distinct from false.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CaptchaValidRes(@field:SerializedName("valid") var valid: Boolean? = null) : Serializable
