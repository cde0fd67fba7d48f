/*
 * Scheduled task that rechecks the local stream render with the configured render mode. It does
 * this only when the publisher client is a MeetingMember that has a media stream.
 */
package com.obravex.meeting.impl

import com.obravex.meeting.impl.member.MeetingMember

class SwitchCameraRenderAction(private val owner: SwitchCameraCallback) : () -> Unit {
    override fun invoke() {
        (owner.manager.publisherClient as? MeetingMember)?.mediaStream?.checkLocalStreamRender(owner.manager.meetingConfigs.localRenderMode())
    }

}
