/*
 * Turns status-channel messages into meeting callbacks and sends meeting-control requests over the
 * same channel. Each incoming message is parsed, its member and room JSON strings are decoded into
 * state objects, and the result is routed by numeric event id to either per-member state changes
 * or list updates on the registered StatusCallback. Outgoing actions (hangup, mute, meeting info,
 * client config, ICE servers) are sent as "meeting_control" messages, and each reply or channel
 * error is mapped onto the caller's callback. The bridge registers itself on the StatusClient in
 * its constructor and again in connect, and removes itself in disconnect. A flag records whether
 * the first full member sync has happened, which changes how later syncs are reported.
 */
package com.obravex.meeting.impl.status

import android.os.Build
import android.text.TextUtils
import app.log.AppLogger
import app.meeting.ActionCallback
import app.net.Callback
import com.alibaba.fastjson.JSON
import com.obravex.meeting.api.member.AMSDKCallType
import com.obravex.meeting.impl.AMSDKMeetingManagerImpl
import com.obravex.meeting.impl.AMSDKMemberType
import com.obravex.meeting.impl.actions.MeetingActionHandler
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo
import com.obravex.meeting.impl.member.DeviceMsg
import com.obravex.meeting.impl.member.MeetingMember
import com.obravex.meeting.impl.member.UserMsg
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.OkHttpClientHolder
import com.obravex.meeting.impl.utils.jsonObject

/**
 * Subclasses supply only the log tag; all parsing, dispatch and request building lives here and
 * shares the channel, appointment id and callback fields.
 */
abstract class AMSDKBaseClientMessageBridge : StatusListener, StatusChannel, MeetingActionHandler {
    private var statusClient: StatusClient
    private var statusListener: StatusCallback? = null
    private var appointmentId: Long = 0
    /**
     * Only onMemberInfoSyncAll sets this, on the first event 22, and nothing in this class resets
     * it, so every later sync takes the incremental path.
     */
    private var hadSyncMemberList = false

    abstract fun getLogTag(): String

    constructor(
        msgChannel: StatusClient,
        appointmentId: Long,
        listener: StatusCallback?
    ) {
        statusClient = msgChannel
        this.appointmentId = appointmentId
        statusListener = listener
        // Registering here means messages can reach onMessage before connect is called.
        msgChannel.addListener(this)
    }

    fun getMsgChannel(): StatusClient {
        return statusClient
    }

    fun getAppointmentId(): Long {
        return appointmentId
    }

    fun getListener(): StatusCallback? {
        return statusListener
    }

    /**
     * Talking state is set directly here instead of being read from callState, so only the talking
     * flag changes.
     */
    private fun onTalking(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(4, event)
        deviceMsg.isTalking = true
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    private fun onStopTalking(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(4, event)
        deviceMsg.isTalking = false
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    /**
     * Events 8 and 9 are handled the same way: a code 3 message with every flag read from the
     * event's call state.
     */
    private fun onCallStateAll(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(3, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    private fun onCallStateSingle(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(3, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    /**
     * The first DeviceMsg argument is the event code given by the caller, and the second is the
     * numeric member source; for example, memberSource "mcu" gives source 2.
     */
    private fun buildDeviceMessage(eventType: Int, event: AMSDKStateResponse): DeviceMsg {
        val type = resolveMemberSource(event.memberSource)
        val uuid = event.memberUUID
        val phoneNum = event.callNumber
        return DeviceMsg(eventType, type, phoneNumber = phoneNum, memberUuid = uuid)
    }

    /**
     * Event ids are mapped to the listener's codes: 0, 7 and 10 become single-user list actions 5,
     * 4 and 1; 20 and 21 become full-list codes 2 and 3. Ids 11 to 19, 23, 24 and any id above 25
     * are only logged.
     */
    private fun updateStatusEventNew(event: AMSDKStateResponse) {
        AppLogger.debug(getLogTag(), "onStatusEvent " + event.eventId + " " + event)
        // Runs before the switch, so every event is reported to the monitor, including ones that
        // are not handled.
        reportStatusEvent(event)
        when (event.eventId) {
            0 -> {
                dispatchAction(5, event)
            }
            1 -> {
                onMemberLeave(event)
            }
            2 -> {
                onMemberJoin(event)
            }
            3 -> {
                onInnerMemberJoin(event)
            }
            4 -> {
                onOuterMemberJoin(event)
            }
            5 -> {
                onTalking(event)
            }
            6 -> {
                onStopTalking(event)
            }
            7 -> {
                dispatchAction(4, event)
            }
            8 -> {
                onCallStateAll(event)
            }
            9 -> {
                onCallStateSingle(event)
            }
            10 -> {
                dispatchAction(1, event)
            }
            20 -> {
                statusListener?.onListUpdated(2, buildUserList(event))
            }
            21 -> {
                statusListener?.onListUpdated(3, buildUserList(event))
            }
            22 -> {
                onMemberInfoSyncAll(event)
            }
            25 -> {
                statusListener?.onSync()
            }
            else -> {
                AppLogger.warn(getLogTag(), "unhandle event id")
            }
        }
    }

    private fun reportStatusEvent(event: AMSDKStateResponse) {
        val attr = HashMap<String, String>()
        // A null member uuid is reported as an empty string, so the attribute map never holds a
        // null.
        attr["member"] = event.memberUUID ?: ""
        val message = JSON.toJSONString(event)
        attr["status"] = message
        attr["level"] = "info"
        AMSDKMonitor.reportEvent("conference", "receiveMemberStatus", attr)
    }

    /**
     * Each flag is true only when its field equals exactly 1, so 0, 2 or any other value gives
     * false. A null call state leaves the DeviceMsg fields at their constructor values.
     */
    private fun updateCallState(callState: AMSDKCallState?, deviceMsg: DeviceMsg) {
        if (callState != null) {
            deviceMsg.hasVideo = 1 == callState.hasVideo
            deviceMsg.isTalking = 1 == callState.talking
            deviceMsg.isAudioMute = 1 == callState.mute
            deviceMsg.isVideoMute = 1 == callState.vmute
            deviceMsg.isOnline = callState.online == 1
            deviceMsg.isRinging = callState.ringing == 1
        }
    }

    /**
     * asLeave true (the first sync) reports only members whose call state says online; asLeave
     * false reports every member that has a call state. Entries without a call state are always
     * skipped, and the source is fixed at 3.
     */
    private fun updateCallStates(
        memberStates: List<AMSDKUserState>?,
        asLeave: Boolean
    ) {
        if (memberStates == null || memberStates.isEmpty()) {
            return
        }
        for (info in memberStates) {
            if (info.callState != null && (info.callState?.online == 1 || !asLeave)) {
                // 同步时默认无人在线，同步以后再处理人员离线
                var eventCode = 0
                // On a later sync an offline member gets code 1 and an online one keeps 0; for
                // example, online=0 with asLeave false gives code 1.
                if (!asLeave && info.callState?.online != 1) {
                    eventCode = 1
                }
                val uuid = info.memberUUID
                val phoneNum = info.extensionPhone
                val deviceMsg = DeviceMsg(eventCode, 3, phoneNumber = phoneNum, memberUuid = uuid)
                updateCallState(info.callState, deviceMsg)
                val l = statusListener
                l?.onMemberStateChanged(deviceMsg, asLeave)
            }
        }
    }

    /**
     * Entries without a memberUUID are skipped. memberType 1 maps to inner, 2 to meeting room and
     * anything else to outer. For example, memberType 2 with an empty roomId, empId "E1" and
     * roomType 1 gives a meeting-room entry with session "E1" and channel "mcu".
     */
    private fun convertFromStateList(
        src: List<AMSDKUserState>?,
        dstMembers: MutableList<UserMsg>?
    ) {
        if (src == null || dstMembers == null) {
            return
        }
        for (info in src) {
            val uuid = info.memberUUID ?: continue
            var roomType = AMSDKMemberType.MEMBER_OUTER
            var sessionId: String? = info.roomId
            var channelType = "normal"
            if (info.memberType == 1) {
                roomType = AMSDKMemberType.MEMBER_INNER
            } else if (info.memberType == 2) {
                roomType = AMSDKMemberType.MEMBER_MEETING_ROOM
                if (TextUtils.isEmpty(sessionId)) {
                    sessionId = info.empId
                }
                if (info.roomType == 1) {
                    channelType = "mcu"
                }
            }
            // Null extension and cell phone numbers become empty strings; the raw JSON of the
            // entry is passed along unchanged.
            val msg = UserMsg(
                uuid,
                info.displayName,
                roomType,
                channelType,
                info.screenCode,
                info.empId,
                info.extensionPhone ?: "",
                info.cellphone ?: "",
                info.email,
                sessionId,
                deptName = info.deptName,
                deptNameSplit = info.deptNameSplit,
                userAvatarUrl = info.userAvatarUrl,
                jobDesc = info.jobDesc,
                originalJsonStr = info.originalJsonStr
            )
            dstMembers.add(msg)
        }
    }

    /**
     * Returns zero or one user. The user is always typed inner, and autoJoin is true only when
     * ringing equals 1. A null member uuid yields an empty list, which dispatchAction still
     * forwards.
     */
    private fun buildUserMessage(event: AMSDKStateResponse): List<UserMsg> {
        val users: MutableList<UserMsg> = ArrayList()
        val uuid = event.memberUUID
        if (uuid != null) {
            val newUuid = event.newUUID
            val memberType = AMSDKMemberType.MEMBER_INNER
            val autoJoin = event.callState?.ringing == 1
            val user = UserMsg(
                uuid,
                memberType = memberType,
                channelType = "normal",
                autoJoin = autoJoin,
                newUuid = newUuid
            )
            AppLogger.debug(getLogTag(), "user msg is $user")
            users.add(user)
        }
        return users
    }

    /**
     * Empty or null gives 3; "FreeSWITCH" gives 1 and "MCU" gives 2, both matched
     * case-insensitively; any other text gives 0.
     */
    private fun resolveMemberSource(source: String?): Int {
        if (TextUtils.isEmpty(source)) {
            return 3
        }
        return if ("FreeSWITCH".equals(source, ignoreCase = true)) {
            1
        } else if ("MCU".equals(source, ignoreCase = true)) {
            2
        } else 0
    }

    /**
     * Inner and outer joins build the same code 2 message with call state applied.
     */
    private fun onInnerMemberJoin(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(2, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    private fun onOuterMemberJoin(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(2, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    /**
     * The first sync sends list code 0, then state callbacks for online members only, then list
     * code 6. Every later sync sends list code 7, then states for all members and rooms with
     * offline ones marked. Members are always handled before rooms.
     */
    private fun onMemberInfoSyncAll(event: AMSDKStateResponse) {
        val userList = buildUserList(event)
        val l = statusListener
        if (hadSyncMemberList) {
            l?.onListUpdated(7, userList)
            updateCallStates(event.memberListItems, false)
            updateCallStates(event.roomListItems, false)
            return
        }
        hadSyncMemberList = true
        l?.onListUpdated(0, userList)
        updateCallStates(event.memberListItems, true)
        updateCallStates(event.roomListItems, true)
        statusListener?.onListUpdated(6, userList)
    }

    /**
     * The user list is built only when a listener is set, so with no callback the event is dropped
     * after logging.
     */
    private fun dispatchAction(action: Int, event: AMSDKStateResponse) {
        val l = statusListener
        if (l != null) {
            AppLogger.debug(getLogTag(), "normal event " + UserMsg.eventName(action))
            val userList: List<UserMsg> = buildUserMessage(event)
            l.onListUpdated(action, userList)
        }
    }

    private fun onMemberJoin(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(1, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    private fun onMemberLeave(event: AMSDKStateResponse) {
        val deviceMsg = buildDeviceMessage(0, event)
        updateCallState(event.callState, deviceMsg)
        val l = statusListener
        l?.onMemberStateChanged(deviceMsg, false)
    }

    /**
     * Reports the close to the monitor and passes the error text to the listener's onError.
     */
    override fun onClosed(errorMsg: String) {
        AMSDKMonitor.reportEvent("conference", "ConferenceWssClosed", mapOf("level" to "info"))
        AppLogger.debug(getLogTag(), "transport on on disconnect $errorMsg")
        val l = statusListener
        l?.onError(errorMsg)
    }

    /**
     * Sends nothing and always fails the callback at once.
     */
    override fun callMember(client: MeetingMember, type: AMSDKCallType, actionCallback: ActionCallback?) {
        actionCallback?.onError("call action not support now")
        AppLogger.warn(getLogTag(), "call action not support now")
    }

    override fun hangUp(client: MeetingMember, callback: ActionCallback?) {
        // When no meeting manager is returned, or it is not in MCU mode, the hangup targets
        // "Saturn,FreeSWITCH"; otherwise it targets "ALL".
        var existManager: AMSDKMeetingManagerImpl? = OkHttpClientHolder.getMeetingManager2();
        val hangupType: String = if (null != existManager && existManager.isMCU) {
            "ALL"
        } else {
            "Saturn,FreeSWITCH"
        };
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "hangup",
                jsonObject {
                    put("appointmentId", appointmentId)
                    put("memberUuid", client.uuid)
                    put("type", hangupType)
                }),
                object : ChannelEventListener {
                    // Channel errors reach the caller as a single "code:X msg:Y" string.
                    override fun onChannelEvent(errCode: String, errMsg: String) {
                        callback?.onError("code:$errCode msg:$errMsg")
                    }

                    // Any reply counts as success; its content is not checked.
                    override fun onUserEvent(message: String?) {
                        callback?.onSuccess()
                    }
                }
        );
    }

    /**
     * The channel is connected first and the listener is added afterwards.
     */
    override fun connect() {
        statusClient.connect()
        statusClient.addListener(this)
    }

    override fun getMeetingInfo(
            meetingId: String,
            memberUuid: String,
            push: MutableMap<String, String>?,
            callBack: Callback<AMSDKMeetingInfo>
    ) {

        val body = jsonObject {
            put("meetingUuid", meetingId)
            put("memberUuid", memberUuid)
            put("meetingClientType", "android")
            put("clientVersion", "1.0.0.3")
        }
        // Push entries with empty values are skipped. Non-empty ones are written after the base
        // fields, so a push key such as "memberUuid" overrides the value set above.
        push?.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                body[it.key] = it.value
            }
        }
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "meetinginfo",
                body
        ), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callBack.onError(errCode, errMsg)
            }

            override fun onUserEvent(message: String?) {
                // The whole reply is parsed as AMSDKMeetingInfo and handed to the caller.
                val info = JSON.parseObject(message, AMSDKMeetingInfo::class.java)
                callBack.onSuccess(info)
            }
        })
    }

    override fun disconnect() {
        // The listener is removed before the channel is disconnected.
        statusClient.removeListener(this)
        statusClient.disconnect()
    }

    override fun getDeviceMediaConfig(userId: String, callBack: Callback<String>?) {
        // Brand and model are lowercased with the default locale and trimmed, and spaces and
        // dashes become underscores; for example, "My Brand-X" becomes "my_brand_x", giving a
        // model string such as "android/my_brand_x/...".
        val brand = Build.BRAND.toLowerCase().trim().replace(" ", "_").replace("-", "_")
        val model = Build.MODEL.toLowerCase().trim().replace(" ", "_").replace("-", "_")

        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "getclientconfig",
                jsonObject {
                    put("model", "android/$brand/$model")
                    put("version", "1.0.0.3")
                    put("userId", userId)
                }), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callBack?.onError(errCode, errMsg)
            }

            // Only the "mediaSDKConfig" field is returned. Any exception while reading it yields
            // null, so onSuccess can receive null.
            override fun onUserEvent(message: String?) {
                var roomToken: String? = null
                try {
                    roomToken = com.alibaba.fastjson.JSON.parseObject(message).getString("mediaSDKConfig")
                } catch (e: Exception) {
                    roomToken = null
                }
                callBack?.onSuccess(roomToken)
            }
        })
    }

    /**
     * Ends the call for the whole appointment using the current appointmentId, the given owner id
     * and the fixed type "3".
     */
    override fun hangUpAll(owerUserId: String, callback: ActionCallback?) {
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "hangupall",
                jsonObject {
                    put("appointmentId", appointmentId)
                    put("userId", owerUserId)
                    put("type", "3")
                }), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callback?.onError("code:$errCode msg:$errMsg")
            }

            override fun onUserEvent(message: String?) {
                callback?.onSuccess()
            }

        });
    }

    /**
     * Sends the mute flag as a boolean "status"; a null uuid is written into the body as it is.
     */
    override fun muteAudio(uuid: String?, isMute: Boolean, callback: ActionCallback?) {
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "mute",
                jsonObject {
                    put("appointmentId", appointmentId)
                    put("memberUuid", uuid)
                    put("status", isMute)
                }), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callback?.onError("code:$errCode msg:$errMsg")
            }

            override fun onUserEvent(message: String?) {
                callback?.onSuccess()
            }

        });


    }

    /**
     * Same as muteAudio, but uses the "vmute" action for video.
     */
    override fun muteVideo(uuid: String?, isMute: Boolean, callback: ActionCallback?) {
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "vmute",
                jsonObject {
                    put("appointmentId", appointmentId)
                    put("memberUuid", uuid)
                    put("status", isMute)
                }), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callback?.onError("code:$errCode msg:$errMsg")
            }

            override fun onUserEvent(message: String?) {
                callback?.onSuccess()
            }

        });
    }

    /**
     * message.data is parsed into StatusEventBody. A null parse result or a null body drops the
     * message silently, and any exception is logged and the message discarded.
     */
    override fun onMessage(type: String, message: AMSDKWSMessageResponse, from: String) {
        try {
            AppLogger.debug(getLogTag(), "receive raw from:$from  message:" + message.data)
            val eventBody = JSON.parseObject(message.data, StatusEventBody::class.java)
                    ?: return
            val body = eventBody.body ?: return

            val memberInfo: MutableList<AMSDKUserState> = ArrayList()
            // Member and room entries arrive as JSON strings. Each one is decoded separately,
            // entries that decode to null are skipped, and the source string is kept on each
            // decoded item.
            if (null != body.memberList) {
                var member: AMSDKUserState?
                for (json in body.memberList!!) {
                    member = JSON.parseObject(json, AMSDKUserState::class.java)
                    if (null == member) {
                        continue
                    }
                    member.originalJsonStr = json
                    memberInfo.add(member)
                }
                // The item lists are replaced only when the matching string list is present;
                // otherwise they are left as parsed.
                body.memberListItems = memberInfo
            }

            val roomInfo: MutableList<AMSDKUserState> = ArrayList()
            if (null != body.roomList) {
                var room: AMSDKUserState?
                for (json in body.roomList!!) {
                    room = JSON.parseObject(json, AMSDKUserState::class.java)
                    if (null == room) {
                        continue
                    }
                    room.originalJsonStr = json
                    roomInfo.add(room)
                }
                body.roomListItems = roomInfo
            }
            updateStatusEventNew(body)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(getLogTag(), "Wrong format msg:" + message.data, e)
        }
    }

    /**
     * Replaces any earlier callback instead of adding another, and null detaches it.
     */
    override fun addCallback(cb: StatusCallback?) {
        statusListener = cb
    }

    /**
     * Later hangup, hangupall and mute requests use the new id; messages already sent keep the old
     * one.
     */
    override fun notifyAppointmentId(id: Long) {
        appointmentId = id
    }

    override fun getIceServerList(params: Map<String, String>?, callBack: Callback<String>) {
        statusClient.sendMessage(AMSDKChannelMsgBody(
                "meeting_control",
                "geticeserverlist",
                jsonObject {
                    put("clientVersion", "1.0.0.3")
                    // A missing map or missing "sysUserId" sends "-1"; the reply string is passed
                    // to the caller unparsed.
                    put("userId", params?.get("sysUserId") ?: "-1")
                }), object : ChannelEventListener {
            override fun onChannelEvent(errCode: String, errMsg: String) {
                callBack.onError(errCode, errMsg)
            }

            override fun onUserEvent(message: String?) {
                callBack.onSuccess(message)
            }
        })

    }

    /**
     * Members come before rooms in the result, and a null list adds nothing.
     */
    protected fun buildUserList(response: AMSDKStateResponse): List<UserMsg> {
        val dstMembers: MutableList<UserMsg> = ArrayList()
        convertFromStateList(response.memberListItems, dstMembers)
        convertFromStateList(response.roomListItems, dstMembers)
        return dstMembers
    }

    override fun onConnected() {
        AppLogger.debug(getLogTag(), "transport on connected")
        // The listener's onComplete is called on every connect, reconnects included.
        statusListener?.onComplete()
    }

    companion object
}
