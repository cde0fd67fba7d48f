package com.lanvaza.model.response

import json.JsonKey

/**
 * memberCount is 0 unless a value is passed; the "uuid" key fills meetingUuid.
 */
data class GetMeetingInfoResponse(
    @JsonKey("meetingCode")
    val meetingCode: String,
    @JsonKey("uuid")
    val meetingUuid: String,
    @JsonKey("memberCount")
    var memberCount: Int = 0
)
