/*
 * Wraps one Boolean that Gson reads from and writes to the JSON key isVouched.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName

data class VouchStatus(
        @SerializedName("isVouched")
        val isVouched: Boolean
)
