package com.lanvaza.model.response

import json.JsonKey

import com.lanvaza.model.progress.ProgressInfo

import java.io.Serializable

/**
 * Java serialization also writes progressInfo, which is read from the "trace" key.
 */
data class ProgressInfoCreationResponse(
        @JsonKey("_id") val id: String,
        @JsonKey("_projectId") val projectId: String?,
        @JsonKey("trace") val progressInfo: ProgressInfo
) : Serializable
