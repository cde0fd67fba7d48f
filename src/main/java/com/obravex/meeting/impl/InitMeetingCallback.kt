/*
 * Handles the result of meeting initialization. On success it copies the session's configs and
 * action handler into the manager, starts monitoring with the meeting and device identifiers, and
 * queues the media connection setup. On error it reports an event with the cause code and tells
 * the caller's callback that the action failed.
 */
package com.obravex.meeting.impl

import app.log.AppLogger
import app.meeting.ActionCallback
import com.obravex.meeting.impl.initialize.ActionsProvider
import com.obravex.meeting.impl.initialize.AMSDKMeetingInitializer
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.Tasks

class InitMeetingCallback(val manager: AMSDKMeetingManagerImpl, val callback: ActionCallback) : AMSDKMeetingInitializer.InitCallback {
    override fun onSuccess(initConfig: ActionsProvider, result: AMSDKMeetingInitializer.InitSession) {
        // If a meeting is already joined, a late init result leaves the manager as it is, and the
        // caller's callback is not invoked.
        if (manager.isMeetingJoined()) {
            return
        }
        AppLogger.printDebug("AMSDKMeetingManager", "init meeting success, configs:" + result.meetingConfigs)
        manager.meetingConfigs = result.meetingConfigs
        manager.meetingConfigs.setClientInfo(initConfig.actions.clientInfo())
        manager.meetingActionHandler = result.actions
        manager.meetingConfigs.run {
            AMSDKMonitor.init(this.meetingNumber().toString(), this.meetingUuid(), this.userId(), this.deviceId())
        }
        // Media connection setup is posted to the task scheduler instead of running here. It is
        // queued only after the manager holds the new configs and the action handler.
        Tasks.TaskScheduler.post(InitializeMeetingAction(this,result))
    }

    override fun onError(errorCode: String, msg: String) {
        AMSDKMonitor.reportEvent("conference", "sdkInitError", mapOf("causeCode" to errorCode, "msg" to msg))
        callback.onFailed(msg)
    }
}
