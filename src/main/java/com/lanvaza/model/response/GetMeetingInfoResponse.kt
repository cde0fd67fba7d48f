/*
 * Meeting info reply in which Gson reads the uuid key into meetingUuid, and memberCount stays 0
 * when absent.
 */
package com.lanvaza.model.response

import com.google.gson.annotations.SerializedName

data class GetMeetingInfoResponse(
    @SerializedName("meetingCode")
    val meetingCode: String,
    @SerializedName("uuid")
    val meetingUuid: String,
    @SerializedName("memberCount")
    var memberCount: Int = 0
)
