/*
 * Declares the abstract meeting-session API together with a factory that loads its implementation
 * by reflection. create() looks up a fixed implementation class name, calls its public no-argument
 * constructor and casts the result, so each call builds a new instance. Callers join with
 * joinMeeting, query clients, status and stats, toggle screen sharing, and end with leaveMeeting
 * or finishMeeting.
 */
package com.obravex.meeting.api

import com.obravex.meeting.api.member.AMSDKMeetingClient

abstract class AMSDKMeetingManager {
    companion object {
        @JvmStatic
        fun create(): AMSDKMeetingManager {
            // Class.forName throws ClassNotFoundException if that class is not on the classpath,
            // and the cast below throws ClassCastException if it does not extend this class.
            val clazz = Class.forName("com.obravex.meeting.impl.AMSDKMeetingManagerImpl")
            val constructor = clazz.getConstructor()
            return constructor.newInstance() as AMSDKMeetingManager
        }
    }

    abstract fun getSDKVersion(): String

    abstract val isMCU: Boolean

    abstract fun joinMeeting(params: Map<String, Any>, callback: MeetingCallback)

    abstract fun getMediaStats(callback: CalendarSyncAdapter)

    abstract fun leaveMeeting()

    /**
     * 结束会议
     */
    abstract fun finishMeeting()

    abstract fun getClient(clientId: String): AMSDKMeetingClient?

    abstract fun getAllClients(): MutableList<AMSDKMeetingClient>

    abstract fun getOnlineClients(): MutableList<AMSDKMeetingClient>

    abstract fun getPublisherClient(): AMSDKMeetingClient

    abstract fun getStatus(): AMSDKMeetingStatus

    abstract fun startShareScreen()

    abstract fun stopShareScreen()

    abstract fun enableHDVideo(client: AMSDKMeetingClient, value: Boolean)

    abstract fun getAttribute(key: String): Any
}
