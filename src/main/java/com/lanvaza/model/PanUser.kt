/*
 * Creator data from JSON, where the id arrives under the key "_id".
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PanUser (
    @SerializedName("_id") val id: String,
    val name: String?,
    val avatarUrl: String?
) : Serializable
