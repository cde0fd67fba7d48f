/*
 * Defines the abstract meeting session API, from joining with a config map and a listener through
 * reading members, stats and status to leaving or ending the meeting. create() builds the concrete
 * instance by reflection, and joinMeeting takes the map from MeetingConfigBuilder.build().
 */
package app.meeting

import com.obravex.meeting.api.AMSDKMeetingStatus
import com.obravex.meeting.impl.AMSDKMeetingManagerImpl
import meeting.MeetingMember

abstract class MeetingManager {

    companion object {
        /**
         * 创建音视频通话的 manager
         * @return [MeetingManager]
         */
        @JvmStatic
        fun create(): MeetingManager {
            val sdkVersion = AMSDKMeetingManagerImpl.sdkVersion
            // Reflection needs a public no-argument constructor on AMSDKMeetingManagerImpl;
            // without one getConstructor throws NoSuchMethodException, and the cast fails if that
            // class does not extend MeetingManager.
            return AMSDKMeetingManagerImpl::class.java.getConstructor().newInstance() as MeetingManager
        }

    }

    abstract fun joinMeeting(config: Map<String, Any?>, listener: MeetingListener)
    abstract val publisherClient: MeetingMember?
    abstract val onlineClients: List<MeetingMember>?
    abstract val allClients: List<MeetingMember>?
    abstract fun getClient(clientId: String): MeetingMember?
    abstract fun enableHDVideo(clientId: MeetingMember, enable: Boolean)
    abstract fun getMediaStats(statsCallback: StatsCallback)
    abstract fun leaveMeeting()
    abstract fun finishMeeting()
    abstract val status: AMSDKMeetingStatus
    abstract fun getSDKVersion(): String
    abstract val isMCU: Boolean
    abstract fun startShareScreen()
    abstract fun stopShareScreen()
    abstract fun getAttribute(key: String): Any?
}
