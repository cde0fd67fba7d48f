package com.lanvaza.account.response

import a4.c_2
import java.io.Serializable

/**
 * valid may be null, so test it with == true, not plain truthiness.
 */
data class CaptchaValidRes(@field:c_2("valid") var valid: Boolean? = null) : Serializable
