/*
 * Message envelope for the status channel: a required topic, usually one of the constants below,
 * plus an optional type and JSON payload.
 */
package com.obravex.meeting.impl.status

import com.alibaba.fastjson.JSONObject

internal class AMSDKChannelMsgBody(
    val topic: String,
    val msgType: String?,
    val content: JSONObject?) {
    companion object {
        const val MSG_TOPIC_STATUS = "meeting_status"
        const val MSG_TOPIC_CONTROL = "meeting_control"
        const val MSG_TOPIC_MEDIA = "media"
        const val MSG_TOPIC_WS = "wsmessage"
        const val MSG_TOPIC_MEETING = "meeting"
    }
}
