/*
 * Declares the callbacks that MeetingManager.joinMeeting reports to, on top of the base listener
 * it extends; most must be implemented, while status changes and leaving on purpose have empty
 * defaults.
 */
package app.meeting

import com.obravex.meeting.api.AMSDKErrorCode
import com.obravex.meeting.api.AMSDKFinishCode
import com.obravex.meeting.api.AMSDKMeetingStatus
import meeting.MeetingListener as BaseMeetingListener
import meeting.MeetingMember

interface MeetingListener : BaseMeetingListener {
    /**
     * 进入会议成功的回调
     */
    fun onMeetingJoined()

    fun onClientJoined(clientId: String)

    /**
     * The empty default body means implementers that ignore status changes need not override it.
     */
    fun onStatusChanged(status: AMSDKMeetingStatus) {}

    /**
     * 发生错误的回调
     * @param error 错误类型，请参考 [AMSDKErrorCode]
     * @param message 错误信息
     */
    fun onError(error: AMSDKErrorCode, message: String?)

    /**
     * 客户端视频启用或禁用的回调
     */
    fun onClientVideoChanged(client: MeetingMember, enable: Boolean)

    /**
     * 主动离开会议后的回调
     */
    fun onLeft() {}

    /**
     * 被动离开会议后的回调
     */
    fun onMeetingFinished(finishCode: AMSDKFinishCode, message: String?)
}
