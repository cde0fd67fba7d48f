package com.lanvaza.model

import serialization.JsonKey

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CommonGroup(
    @JsonKey("_id") val id: String = "",
    @JsonKey("isRoot") val isRoot: Boolean = false,
    @JsonKey("name") val name: String = "",
    @JsonKey("resourceCount") val resourceCount: Int = 0,
    @JsonKey("ancestorIds") val ancestorIds: List<String> = listOf(),
    @JsonKey("_projectId") val projectId: String = "",
    @JsonKey("_appId") val appId: String = ""
)
