/*
 * Gson-mapped Serializable pair of a size and its text description; size defaults to zero.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class OrganizationSize(
        @JsonKey("size")
        var size: Int? = 0,

        @JsonKey("description")
        var description: String? = null) : Serializable
