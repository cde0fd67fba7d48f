/*
 * Holds the meeting token, codes, IDs, topic and share link that Gson maps from a JSON response.
 */
package com.lanvaza.model.response

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonElement

data class GetMeetingTokenResponse(
        val meetingAppId: String = "",
        val meetingToken: String = "",
        val meetingDomain: String = "",
        val meetingCode: String = "",
        val meetingUUID: String = "",
        val memberUUID: String = "",
        val topic: String = "",
        @SerializedName("sharelink")
        val shareLink: String = "",
        val slsInfo: JsonElement
)
