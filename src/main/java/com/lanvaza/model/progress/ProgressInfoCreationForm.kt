/*
 * Holds the fields sent to create a progress entry; every key is named explicitly and matches its
 * property name.
 */
package com.lanvaza.model.progress

import com.google.gson.annotations.SerializedName
import com.lanvaza.model.Work
import java.io.Serializable

/**
 * Nullable fields have no defaults, so callers pass null explicitly; only renderMode defaults, to
 * "text".
 */
data class ProgressInfoCreationForm(
        @SerializedName("title") val title: String,
        @SerializedName("status") val status: Int,
        @SerializedName("raw") val raw: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("attachments") val attachments: List<Work>?,
        @SerializedName("reminderIds") val reminderIds: List<String>?,
        @SerializedName("renderMode") val renderMode: String = "text"
) : Serializable
