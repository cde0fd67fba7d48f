/*
 * Task that moves the manager's meeting status to STATUS_REJOINING through setMeetingStatus.
 */
package com.obravex.meeting.impl

import com.obravex.meeting.api.AMSDKMeetingStatus

class NotifySignalingChannelStatus(private val handler: AMSDKMeetingManagerImpl.ConferenceCallBackHandler) : () -> Unit {
    override fun invoke() {
        handler.manager.setMeetingStatus(AMSDKMeetingStatus.STATUS_REJOINING)
    }

}
