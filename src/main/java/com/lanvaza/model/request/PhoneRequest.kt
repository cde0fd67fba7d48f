/*
 * Wraps one required phone string, serialized under the key phone.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class PhoneRequest(
    @SerializedName("phone")
    val phone: String)
