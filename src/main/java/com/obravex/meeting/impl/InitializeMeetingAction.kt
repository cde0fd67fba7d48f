/*
 * Scheduled step that gives the init session and the caller's callback to the manager so it can
 * build the media connection.
 */
package com.obravex.meeting.impl

import com.obravex.meeting.impl.initialize.AMSDKMeetingInitializer

class InitializeMeetingAction(private val owner: InitMeetingCallback, private val result: AMSDKMeetingInitializer.InitSession) : () -> Unit {
    override fun invoke() {
        owner.manager.initMediaConnection(result,owner.callback)
    }

}
