package com.lanvaza.model

import json.JsonKey
import java.io.Serializable

/**
 * Only id is required; name and avatarUrl may be null.
 */
data class PanUser (
    @JsonKey("_id") val id: String,
    val name: String?,
    val avatarUrl: String?
) : Serializable
