package com.lanvaza.model.progress

import com.google.gson.annotations.SerializedName
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.Work
import java.io.Serializable
import java.util.Date

/**
 * Fields without SerializedName use their property names, while id and boundToObjectId read the
 * underscored keys. Nullable fields default to null, so a payload may omit them.
 */
data class ProgressInfo(
        @SerializedName("_id") val id: String,
        val title: String,
        val content: String? = null,
        val isDeleted: Boolean? = null,
        val status: Int,
        val raw: String? = null,
        val renderMode: String? = null,
        @SerializedName("_boundToObjectId") val boundToObjectId: String,
        val boundToObjectType: BoundToObjectType,
        val creator: SimpleUser,
        val likeCount: Int,
        val activityCount: Int,
        val created: Date,
        val updated: Date,
        val attachments: List<Work>? = null
) : Serializable
