package com.lanvaza.model.response

import json.JsonKey

import com.google.gson.k_2

/**
 * String fields default to empty; shareLink comes from the lowercase "sharelink" key; slsInfo has
 * no default.
 */
data class GetMeetingTokenResponse(
        val meetingAppId: String = "",
        val meetingToken: String = "",
        val meetingDomain: String = "",
        val meetingCode: String = "",
        val meetingUUID: String = "",
        val memberUUID: String = "",
        val topic: String = "",
        @JsonKey("sharelink")
        val shareLink: String = "",
        val slsInfo: k_2
)
