/*
 * Serializable bundle of the identifiers, token and endpoint needed to start a meeting session;
 * topic and share link default to empty, and audio and video to enabled.
 */
package com.lanvaza.lanvaza.meeting.model

import java.io.Serializable

data class MeetingInitInfo(
    val meetingCode: String,
    val meetingUuid: String,
    val meetingWebSocketDomain: String,
    val memberUuid: String,
    val accessToken: String,
    val clientAppId: String,
    val topic: String = "",
    val shareLink: String = "",
    val slsInfo: String,
    val enableVideo: Boolean = true,
    val enableAudio: Boolean = true,
) : Serializable
