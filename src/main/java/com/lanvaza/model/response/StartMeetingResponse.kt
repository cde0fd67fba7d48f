/*
 * Carries the meeting code and uuid returned for a started meeting.
 */
package com.lanvaza.model.response

data class StartMeetingResponse(
        val meetingCode: String,
        val uuid: String
)
