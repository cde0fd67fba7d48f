/*
 * Result of creating a progress entry, Serializable so the whole object can be passed on.
 */
package com.lanvaza.model.response

import com.google.gson.annotations.SerializedName

import com.lanvaza.model.progress.ProgressInfo

import java.io.Serializable

data class ProgressInfoCreationResponse(
        @SerializedName("_id") val id: String,
        @SerializedName("_projectId") val projectId: String?,
        @SerializedName("trace") val progressInfo: ProgressInfo
) : Serializable
