/*
 * Gson model of a group record with underscore-prefixed id keys.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson builds it through the no-arg constructor and absent keys
 * keep these values.
 */
data class CommonGroup(
    @SerializedName("_id") val id: String = "",
    @SerializedName("isRoot") val isRoot: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("resourceCount") val resourceCount: Int = 0,
    @SerializedName("ancestorIds") val ancestorIds: List<String> = listOf(),
    @SerializedName("_projectId") val projectId: String = "",
    @SerializedName("_appId") val appId: String = ""
)
