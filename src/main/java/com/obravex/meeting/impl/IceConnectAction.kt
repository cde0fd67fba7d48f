/*
 * Task that records an ICE connect progress mark, then asks the manager's media connection, if
 * there is one, to connect.
 */
package com.obravex.meeting.impl

import com.obravex.meeting.impl.utils.AMSDKMonitor

class IceConnectAction(private val handler: AMSDKMeetingManagerImpl.ConferenceCallBackHandler) : () -> Unit {
    override fun invoke() {
        AMSDKMonitor.recordProgress("meeting.iceConnect")
        handler.manager.mediaConnection?.connect()
    }

}
