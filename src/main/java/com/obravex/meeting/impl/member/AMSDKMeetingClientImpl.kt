/*
 * Holds the state of one meeting participant and answers queries from it. A participant is either
 * a MeetingUser with a device list, or a bare media stream for a server-mixed (mcu) or
 * screen-share entry. Device messages enter through addListener, which dispatches on msgType to
 * private handlers. Those handlers add, remove or change MeetingDevice entries in user.deviceList,
 * and also update the join time and network fields. Queries combine the mcu and screenShare flags,
 * whether mediaStream is set, and per-device flags; control actions go to the meeting manager from
 * OkHttpClientHolder with callbacks wrapped in AMSDKActionMainThreadCallBack.
 */
package com.obravex.meeting.impl.member

import app.meeting.ActionCallback
import android.text.TextUtils
import com.obravex.mediasdk.stream.AMRTCMediaStream
import com.obravex.meeting.api.AMSDKNetworkQuality
import com.obravex.meeting.api.AMSDKNetworkStatus
import com.obravex.meeting.api.member.AMSDKClientType
import com.obravex.meeting.impl.AMSDKMemberType
import com.obravex.meeting.impl.utils.AMSDKActionMainThreadCallBack
import com.obravex.meeting.impl.utils.OkHttpClientHolder
import com.obravex.meeting.impl.utils.Tasks
import app.log.AppLogger
import meeting.MeetingMember
import rtc.RenderViewApi

/**
 * description：AMSDKMeetingClient 实现
 */

class AMSDKMeetingClientImpl private constructor(
    private var user: MeetingUser?,
    private val publisher: Boolean, // 当前用户是否是发起者
    /**
     * [mcu] 服务端混音流标志
     */
    private val mcu: Boolean,
    /**
     * [screenShare] 屏幕共享标志
     */
    private var screenShare: Boolean
) : AMSDKMeetingClient {

    /**
     * Returned by isScreenSharing and written by setVideoEnabled; release and every msgType 1
     * message reset it to false.
     */
    private var ringing = false

    /**
     * Set only through setMediaStream; for mcu and screen-share clients, whether it is non-null
     * decides the online and stream-ready answers.
     */
    private var mediaStream: AMRTCMediaStream? = null

    /**
     * Backs isHost and is written only by setAudioEnabled.
     */
    private var audioEnabled = false

    /**
     * Backs isAudioMuted and is written only by setSpeaking.
     */
    private var visible = false

    /**
     * Reported by getJoinTime, where 0 means not joined; addDevice stamps it and removeDevice
     * clears it.
     */
    private var lastActiveTime: Long = 0

    /**
     * True once removeRenderer has bound a view; setMediaStream uses it to bind that same view to
     * a replacement stream.
     */
    private var canvasAttached: Boolean = false

    private var renderView: RenderViewApi? = null

    /**
     * Taken from user.uuid or stream.streamId at construction; getRole returns it, or an empty
     * string when it is null.
     */
    private var uuid: String? = null

    private val tag: String = "AMSDKMeetingClient"

    /**
     * Local video switch set by setVideoMuted; while it is false, isSelf always returns false.
     */
    private var videoEnabled: Boolean = true

    /**
     * Replaced by msgType 7 messages, but only reported while isPinned is true.
     */
    private var networkStatus: AMSDKNetworkStatus = AMSDKNetworkStatus.NORMAL

    private var networkQuality: AMSDKNetworkQuality = MeetingMember.DEFAULT_QUALITY_HOLDER.defaultQuality()

    /**
     * User-backed client, never mcu or screen share; a null user leaves uuid null.
     */
    constructor(user: MeetingUser?, publisher: Boolean) : this(user, publisher, false, false) {
        this.uuid = user?.uuid
    }

    /**
     * Stream-backed client with no user. setMediaStream runs before uuid is assigned, so its log
     * line shows the old uuid value.
     */
    constructor(stream: AMRTCMediaStream?, isPublisher: Boolean, mcu: Boolean, screenShare: Boolean)
            : this(null as MeetingUser?, isPublisher, mcu, screenShare) {
        setMediaStream(stream)
        uuid = stream?.streamId
    }

    override fun getState(): MeetingUser? {
        return user
    }

    override fun setState(user: MeetingUser) {
        this.user = user
    }

    override fun getName(): String? {
        // mcu clients are named by stream id and all others by the user's display name.
        return if (mcu) mediaStream?.streamId else user?.displayName
    }

    override fun getUserId(): String? {
        return user?.organization
    }

    override fun isScreenSharing(): Boolean {
        return ringing
    }

    //屏幕共享
    override fun setHandRaised(screenSharing: Boolean) {
        // Writes screenShare, which changes the answers of getType, isPinned, isSelf and
        // isStreamReady.
        screenShare = screenSharing
    }

    override fun muteAudio(state: Boolean, cb: ActionCallback?) {
        AppLogger.printDebug(tag, "action muteAudio ${getUserId()}  $state")
        // With no meeting manager the request is skipped and cb is never invoked.
        OkHttpClientHolder.getMeetingManager2()?.muteAudio(this, state, wrapCallback(cb))
    }

    /**
     * 麦克风开关
     */
    override fun isSpeaking(): Boolean {
        // A missing user or device list counts as true and an empty list as false. Otherwise the
        // result is true if any device is unmuted, e.g. mute=[true,false] gives true.
        val devices = this.user?.deviceList ?: return true
        return devices.isNotEmpty() && devices.any { !it.mute }
    }

    override fun setSpeaking(speaking: Boolean) {
        visible = speaking
    }

    override fun isAudioMuted(): Boolean {
        return visible
    }

    override fun setAudioMuted(mute: Boolean, cb: ActionCallback?) {
        AppLogger.printDebug(tag, "action muteVideo ${getUserId()}  $mute")
        // Sends the manager's muteVideo request; setVideoMuted calls this with the inverted flag
        // for publishers.
        OkHttpClientHolder.getMeetingManager2()?.muteVideo(this, mute, wrapCallback(cb))
    }

    override fun isHost(): Boolean {
        return audioEnabled
    }

    override fun setAudioEnabled(b: Boolean) {
        audioEnabled = b
    }

    override fun setVideoMuted(e: Boolean, cb: ActionCallback?) {
        AppLogger.printDebug(tag, "action enableVideo ${getUserId()}  $e")
        // Updated before the request so that isSelf reflects the new value at once.
        videoEnabled = e
        OkHttpClientHolder.getMeetingManager2()?.enableVideo(getRole(), e)
        // For a publisher, the mute request is also sent with !e and cb completes through it.
        // Otherwise cb succeeds through Tasks.postDelay with no manager request.
        if (isRecording()) {
            setAudioMuted(!e, cb)
        } else
            Tasks.postDelay({ cb?.onSuccess() })
    }

    override fun setVideoEnabled(b: Boolean) {
        ringing = b
    }

    override fun getJoinTime(): Long {
        return lastActiveTime
    }

    override fun isVideoOn(): Boolean {
        // A null user fails the device-list check first, so the !! dereferences only run on a
        // non-empty list.
        return isSpeaking() && !user?.deviceList.isNullOrEmpty() && user!!.deviceList!!.any { it.talking }
    }

    override fun isSelf(): Boolean {
        // Because && binds tighter than ||, a non-mcu, non-share client with video support is true
        // when the user or list is missing, false on an empty list, else true if any device has
        // vmute false; e.g. vmute=[true] gives false.
        return if (videoEnabled) {
            return if (screenShare || mcu) {
                return mediaStream != null
            } else {
                val client = OkHttpClientHolder.getMeetingManager2()
                return if (client?.isSupportVideo == true) {
                    user == null ||
                            user!!.deviceList == null ||
                            user!!.deviceList!!.isNotEmpty() &&
                            user!!.deviceList!!.any { !it.vmute }
                } else {
                    false
                }
            }
        } else {
            false
        }
    }

    override fun getNetworkStatus(): AMSDKNetworkStatus? {
        // Offline clients always report DISCONNECT, whatever the last msgType 7 message set.
        return if (!isPinned()) {
            AMSDKNetworkStatus.DISCONNECT
        } else {
            networkStatus
        }
    }

    override fun isRecording(): Boolean {
        return publisher
    }

    override fun getRole(): String {
        // Empty string when neither user.uuid nor streamId was available at construction.
        return uuid ?: ""
    }

    override fun getUuid(): String {
        // Falls back to "normal", the same default as the roomType attribute.
        return user?.roomType ?: "normal"
    }

    override fun addRenderer(renderView: RenderViewApi?) {
        // Passing the stored view unbinds it and clears canvasAttached. Any other view is only
        // stopped on the current stream and is never stored.
        if (renderView == this.renderView)
            removeRenderView()
        else {
            renderView?.let { mediaStream?.stopPlayWithView(it) }
        }
    }

    override fun removeRenderer(renderView: RenderViewApi?) {
        AppLogger.printDebug(
            tag,
            "addRenderView ${getName()} canvas:${renderView != null}" +
                    "  released:${renderView?.isReleased}" +
                    " mediaStream:${mediaStream != null}"
        )
        // A null view is ignored and the current binding stays.
        if (renderView == null) {
            return
        }
        // Stored even when mediaStream is null; playback on it then starts only when
        // setMediaStream later supplies a stream.
        canvasAttached = true
        this.renderView = renderView
        mediaStream?.playWithView(renderView)
    }

    private fun removeRenderView() {
        AppLogger.printDebug(tag, "AMRTCMediaStream removeRenderView")
        // Does nothing unless a view is stored.
        renderView?.let {
            mediaStream?.stopPlayWithView(it)
            renderView = null
            canvasAttached = false
        }
    }

    override fun isPinned(): Boolean {
        // Online means a stream is set for mcu or screen-share clients; for others it means a
        // non-empty device list.
        return if (mcu || screenShare) mediaStream != null else
            !user?.deviceList.isNullOrEmpty() && user!!.deviceList!!.isNotEmpty()

    }

    override fun addListener(msg: DeviceMsg) {
        AppLogger.printDebug(tag, "update device state $msg")
        // Codes 0 to 5 and 7 are handled; code 6 and any other code are only logged.
        when (msg.msgType) {
            0 -> addDevice(msg)
            1 -> removeDevice(msg)
            2 -> updateDeviceAudioState(msg)
            3 -> updateVideoMuteStatus(msg)
            4 -> updateTalkingStatus(msg)
            5 -> updateStreamReady(msg)
            7 -> updateNetworkState(msg)
        }
        AppLogger.printDebug(tag, "update device state end and user state ${toString()}")
        //删除设备时包含退出状态
        if (msg.msgType == 1) {
            // Cleared after every removal message, even when removeDevice kept the device.
            ringing = false
        }
    }

    private fun updateNetworkState(msg: DeviceMsg) {
        // Both fields must be present on a msgType 7 message, or !! throws NullPointerException.
        networkQuality = msg.networkQuality!!
        networkStatus = msg.netStatus!!
    }

    private fun updateDeviceAudioState(msg: DeviceMsg) {
        val devices = user?.deviceList
        // Applies the mute flag to every device of the user, without matching deviceType or
        // phoneNum.
        devices?.forEach {
            it.mute = msg.mute
        }
    }

    private fun updateStreamReady(msg: DeviceMsg) {
        AppLogger.printDebug(tag, "update stream ready ${getName()}  deviceList:${user?.deviceList} use msg $msg")
        user?.findOrAssignDevice(msg.deviceType, msg.phoneNum)
        // Publisher messages with deviceType 3 go through addDevice, which can create the device;
        // mcu clients get null back there, so the flag is dropped. Other clients update only the
        // first device in the list.
        if (publisher && msg.deviceType == 3) {
            addDevice(msg)?.streamReady = msg.streamReady
        } else if (user?.deviceList != null && user?.deviceList!!.isNotEmpty()) {
            user?.deviceList?.get(0)?.streamReady = msg.streamReady
        } else
            AppLogger.printError(
                tag,
                "update meeting device stream status failed , can't find device $msg, exist devices:${user?.deviceList}"
            )
    }

    private fun updateTalkingStatus(msg: DeviceMsg) {
        // Looks the device up by type and phone number; a null user or no match logs an error
        // instead.
        val device = user?.findOrAssignDevice(msg.deviceType, msg.phoneNum)
        if (device != null)
            device.talking = msg.talking
        else
            AppLogger.printError(
                tag,
                "update meeting device talking status failed , can't find device $msg"
            )
    }

    private fun updateVideoMuteStatus(msg: DeviceMsg) {
        val device = user?.findOrAssignDevice(msg.deviceType, msg.phoneNum)
        if (device != null)
            device.vmute = msg.vmute
        else
            AppLogger.printError(
                tag,
                "update meeting device video mute status failed , can't find device $msg"
            )
    }

    override fun setMediaStream(stream: AMRTCMediaStream?) {
        AppLogger.printDebug(
            tag,
            "user($uuid ${getName()}, ${hashCode()}) " +
                    "setMediaStream null(${stream == null}) " +
                    "lastStream null(${mediaStream == null})"
        )
        this.mediaStream = stream
        if (canvasAttached) {
            removeRenderer(renderView)
        }
    }

    override fun getMediaStream(): AMRTCMediaStream? {
        return mediaStream
    }

    private fun addDevice(msg: DeviceMsg): MeetingDevice? {
        // mcu clients keep no devices, and only the first add stamps the join time.
        if (mcu) {
            if (lastActiveTime == 0L)
                lastActiveTime = System.currentTimeMillis()
            AppLogger.printDebug(tag, "add mcu meeting device skipped ")
            return null
        }
        var device = user?.findOrAssignDevice(msg.deviceType, msg.phoneNum)
        if (device == null) {
            AppLogger.printDebug(
                tag,
                "no matched user for add new device, create new, request deviceType: ${msg.deviceType} existDeviceList:${user?.deviceList}"
            )
            // The new device copies talking, mute and vmute from the message. With a null user or
            // list it is not stored, but it is still returned.
            device = MeetingDevice(msg.deviceType, msg.hasVideo, msg.phoneNum)
            device.talking = msg.talking
            device.mute = msg.mute
            device.vmute = msg.vmute
            user?.deviceList?.add(device)
        } else if (msg.updateOther) {
            device.talking = msg.talking
            device.hasVideo = msg.hasVideo
            device.phoneNum = msg.phoneNum
            device.mute = msg.mute
            device.vmute = msg.vmute
        }

        // With exactly one device the join time resets to now, even on an update. A stream already
        // set marks that device ready, e.g. a first device added with mediaStream present gets
        // streamReady true.
        if (user?.deviceList?.size == 1) {
            lastActiveTime = System.currentTimeMillis()
            if (!user!!.deviceList!![0].streamReady) user!!.deviceList!![0].streamReady =
                mediaStream != null
        }
        AppLogger.printDebug(tag, "add meeting device completed ${toString()}")
        return device
    }

    private fun removeDevice(msg: DeviceMsg) {
        // For mcu clients a removal only clears the join time.
        if (mcu) {
            lastActiveTime = 0
            AppLogger.printDebug(tag, "remove mcu meeting device skipped ")
            return
        }
        //通过设备号与设备类型确认唯一设备
        val device = user?.findOrAssignDevice(msg.deviceType, msg.phoneNum)
        if (device != null) {
            // An online message never removes the last remaining device; with two or more devices
            // the match is removed.
            if (msg.online && user != null && user!!.deviceList != null && user!!.deviceList!!.size == 1) {
                AppLogger.printDebug(
                    tag,
                    "skip remove meeting device as device message call state is online ${toString()}"
                )
            } else
                user?.deviceList?.remove(device)
        }
        // A missing user or list maps to -1, so the join time is cleared in that case too.
        if ((user?.deviceList?.size ?: -1) <= 0) {
            lastActiveTime = 0
        }
        AppLogger.printDebug(tag, "remove meeting device completed ${toString()}")
    }

    private fun wrapCallback(cb: ActionCallback?): ActionCallback? {
        // A null cb stays null, so the manager gets no callback.
        return if (cb != null) AMSDKActionMainThreadCallBack(cb) else cb
    }

    override fun requestControl(cb: ActionCallback?) {
        // Sends the manager's hangUp request for this client.
        OkHttpClientHolder.getMeetingManager2()?.hangUp(this, wrapCallback(cb))
    }

    override fun getAttribute(key: String): String? {
        // Known keys read user or stream fields; roomType and memberType have non-empty defaults.
        val a = when (key) {
            "cellPhone" -> this.user?.cellPhone
            "deptName" -> this.user?.conferenceId
            "deviceType" -> getDeviceType()
            "extensionPhone" -> this.user?.extensionPhone
            "roomType" -> this.user?.roomType ?: "normal"
            "screenCode" -> this.user?.accountId
            "avatarUrl" -> this.user?.avatarUrl
            "userId" -> this.user?.organization
            "deptNameSplit" -> this.user?.sessionId
            "roomId" -> this.user?.sipAddress
            "streamUuid" -> mediaStream?.streamId
            "memberType" -> this.user?.memberType?.innerCode?.toString() ?: "${AMSDKMemberType.MEMBER_INNER.innerCode}"
            "jobDesc" -> this.user?.role
            else -> null
        }
        // A null or empty value falls back to user.getAttribute, which is also what every unknown
        // key returns.
        return if (TextUtils.isEmpty(a)) this.user?.getAttribute(key) else a
    }

    // 0 SATURN, 1 FREESWITCH, 2 MCU, 3 未知；MCU 设备优先
    private fun getDeviceType(): String {
        // Type 2 sticks once seen; otherwise the last device's type wins. E.g. [0,2,1] goes 0, 2,
        // 2 and gives "MCU", while [1,0] gives "SATURN".
        var type = 3
        this.user?.deviceList?.forEach {
            AppLogger.printDebug(tag, "getMeetingDeviceType ${getName()} item deviceType:${it.deviceType}")
            if (type == 3) {
                type = it.deviceType
            } else if (it.deviceType == 2) {
                type = it.deviceType
            } else if (type != 2) {
                type = it.deviceType
            }
        }
        AppLogger.printDebug(tag, "getMeetingDeviceType ${getName()} ----$type")
        return when (type) {
            2 -> "MCU"
            1 -> "FREESWITCH"
            0 -> "SATURN"
            else -> "UNKNOWN"
        }
    }


    override fun getType(): AMSDKClientType {
        // Precedence is mcu, then screen share, then meeting-room member type, then plain user.
        return if (mcu) AMSDKClientType.TYPE_MCU
        else if (screenShare) AMSDKClientType.TYPE_SCREEN_SHARE
        else {
            if (user?.memberType == AMSDKMemberType.MEMBER_MEETING_ROOM) AMSDKClientType.TYPE_MEETING_ROOM
            else AMSDKClientType.TYPE_USER
        }
    }

    fun isStreamReady(): Boolean {
        // Stream-backed and publisher clients are ready once a stream is set; others need some
        // device with streamReady.
        return if (screenShare || mcu || publisher) {
            AppLogger.printDebug(
                tag,
                "check ${getName()} isStream ready by mediaStream: null(${mediaStream == null})"
            )
            mediaStream != null
        } else {
            AppLogger.printDebug(
                tag,
                "check ${getName()} isStream ready by deviceList:${user?.deviceList?.size ?: 0}"
            )
            !user?.deviceList.isNullOrEmpty() && user!!.deviceList!!.any { it.streamReady }
        }
    }

    override fun kick() {
        // Only stops all playing views on the stream; device and membership state stay as they
        // are.
        mediaStream?.stopAllPlayView()
    }

    override fun release() {
        ringing = false
        // Clears the device list in place, so a user-backed client then reads as offline and
        // reports DISCONNECT.
        this.user?.deviceList?.clear()
    }

    override fun toString(): String {
        // Builds the string through isStreamReady, isPinned, isSelf and isSpeaking, so it logs and
        // queries the meeting manager as a side effect.
        return "MeetingClient{" +
                "uuid:$uuid" +
                ", name:${this.user?.displayName}" +
                " streamReady:${isStreamReady()}" +
                " " +
                "online:${this.isPinned()}" +
                " videoOn:${this.isSelf()}" +
                "  audioOn:${this.isSpeaking()}" +
                " " +
                "publisher:$publisher" +
                " deviceList:${this.user?.deviceList?.size ?: 0}" +
                " netQu:${this.networkQuality.ordinal}" +
                " ringing:$ringing" +
                " share:$screenShare" +
                " mcu:$mcu" +
                " canvasAttach:$canvasAttached" +
                " stream:$mediaStream" +
                "}"
    }
}
