package com.lanvaza.model.progress

import json.JsonKey
import com.lanvaza.model.Work
import java.io.Serializable

/**
 * Every key is named explicitly, so renaming a property keeps its wire name. renderMode falls back
 * to "text" when not given.
 */
data class ProgressInfoCreationForm(
        @JsonKey("title") val title: String,
        @JsonKey("status") val status: Int,
        @JsonKey("raw") val raw: String?,
        @JsonKey("content") val content: String?,
        @JsonKey("attachments") val attachments: List<Work>?,
        @JsonKey("reminderIds") val reminderIds: List<String>?,
        @JsonKey("renderMode") val renderMode: String = "text"
) : Serializable
