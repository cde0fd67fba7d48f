/*
 * Describes a meeting to start: a topic, plus the id and type of the object it is bound to, all
 * required.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class StartMeetingRequest(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("_boundToObjectId")
    val boundToObjectId: String,
    @SerializedName("boundToObjectType")
    val boundToObjectType: String)
