/*
 * Options for joining a meeting by code; camera and microphone stay on unless set.
 */
package com.lanvaza.lanvaza.meeting.model

import java.io.Serializable

data class JoinMeetingConfig(
    val meetingCode: String,
    val closeCamera: Boolean = false,
    val mute: Boolean = false,
) : Serializable
