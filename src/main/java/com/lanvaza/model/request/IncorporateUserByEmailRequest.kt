/*
 * Wraps a single nullable email value, sent under the key email.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class IncorporateUserByEmailRequest(
        @SerializedName("email")
        var email: String? = null
)
