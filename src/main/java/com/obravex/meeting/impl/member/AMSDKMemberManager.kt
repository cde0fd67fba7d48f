/*
 * Keeps one meeting's member table and turns user-list, device and media-stream events into
 * changes to that table plus callbacks to registered MeetingListener objects. User lists come in
 * through dispatchMemberEvent with an EVENT_* code, device messages come through onDeviceMsg with
 * a numeric type, and stream lifecycle arrives through the onStream* and onScreenShareStopped
 * methods. Most changes run under `lock` and then call onClientListChanged or onStatusChanged on
 * each listener in order. The listener list starts with a private OnlineCounter that tallies
 * members whose isPinned is true. Ringing members get a timestamp in checkRingingItems, and a
 * main-looper handler rechecks them 60 seconds later.
 */
package com.obravex.meeting.impl.member

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.log.AppLogger
import com.obravex.mediasdk.stream.AMRTCMediaStream
import com.obravex.meeting.api.AMSDKNetworkStatus
import com.obravex.meeting.api.member.AMSDKClientListEvent
import com.obravex.meeting.api.member.AMSDKClientType
import com.obravex.meeting.api.member.AMSDKStatusEvent
import com.obravex.meeting.impl.AMSDKMemberType
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.MeetingManagerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import meeting.MeetingClient
import meeting.MeetingListener

/**
 * Keys in `clients` are user uuids for list members, and stream ids for members created from media
 * streams.
 */
class AMSDKMemberManager {
    /**单个会议id的成员列表*/
    private val clients = ConcurrentHashMap<String, MeetingMember>()

    /**会议状态改变*/
    private val listeners = CopyOnWriteArrayList<MeetingListener>()

    /**本地当前用户id*/
    private var localUuid: String? = null

    /**
     * Registered as a listener in init, so it sees every list and status callback until clearAll
     * empties the listener list.
     */
    private val onlineCounter: OnlineCounter = OnlineCounter()

    /**
     * matchesLocalUser compares primaryUserId with a member's organization and secondaryUserId
     * with a user id; both are set by setIdentity.
     */
    private var primaryUserId: String? = null
    private var secondaryUserId: String? = null

    /**
     * Set by onStreamPublished and cleared by onScreenShareStopped.
     */
    private var screenShareStreamId: String? = null
    /**
     * When EVENT_MAIN_SPEAKER picks a new member, audioEnabled is first switched off on the member
     * held here.
     */
    private var mainSpeaker: MeetingMember? = null
    /**
     * Set to true only by a successful EVENT_INIT; isInitialized also requires a non-empty table,
     * and clearAll does not reset this flag.
     */
    @Volatile
    private var initialized = false

    /**响铃列表*/
    private val checkRingingItems: HashMap<String, Long> by lazy {
        HashMap<String, Long>()
    }

    companion object {
        private const val TAG = "AMSDKMemberManager"
        private const val WHAT_CHECK_NO_ANSWER = 101

        /**
         * These are the msgType values dispatchMemberEvent accepts; any other value matches no
         * branch and does nothing.
         */
        private const val EVENT_INIT = 0
        private const val EVENT_QUIT = 1
        private const val EVENT_ADD_MEMBER = 2
        private const val EVENT_REMOVE_MEMBER = 3
        private const val EVENT_MAIN_SPEAKER = 4
        private const val EVENT_RING = 5
        private const val EVENT_REQUEST_FULL_MEMBER = 6
        private const val EVENT_CHECK_MEMBER = 7
    }
    /**
     * Guards table changes and listener fan-out, but isInitialized synchronizes on the instance
     * rather than on this object.
     */
    private val lock = Any()
    /**
     * Created on first use and bound to the main looper, so the no-answer scan always runs on the
     * main thread whatever thread posted it.
     */
    private val checkHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            when (it.what) {
                WHAT_CHECK_NO_ANSWER -> {
                    // msgs stays null unless some entry is at least 60000 ms old, so nothing is
                    // dispatched when no entry has expired; for example, a stamp of 0 qualifies at
                    // 60000 but not at 59999.
                    var msgs: ArrayList<UserMsg>? = null
                    val now = System.currentTimeMillis()
                    val iterator = checkRingingItems.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (now - entry.value >= 1000 * 60) {
                            if (msgs == null) {
                                msgs = ArrayList()
                            }
                            // The key is looked up as a uuid; an expired entry whose member is
                            // missing or has isPinned true produces no message and stays in the
                            // map.
                            val client = getClient(entry.key)
                            if (client != null && !client.isPinned) {
                                // isAutoJoin=false sends updateRingingState down its stop branch,
                                // which removes the entry and sets videoEnabled to false for that
                                // member.
                                msgs.add(
                                    UserMsg(
                                        uuid = entry.key,
                                        memberType = AMSDKMemberType.MEMBER_INNER,
                                        roomType = "normal",
                                        isAutoJoin = false
                                    )
                                )
                            }
                        }
                    }
                    msgs?.let {
                        dispatchMemberEvent(EVENT_RING, msgs)
                    }
                }
            }
            // Returning true marks every message as handled, including ones with other `what`
            // codes.
            true
        })
    }

    /**
     * CopyOnWriteArrayList iterates in insertion order, so the counter is notified before any
     * listener added later.
     */
    init {
        addListener(onlineCounter)
    }

    /**
     * Runs on the caller's thread and calls listeners synchronously. Every branch except
     * EVENT_MAIN_SPEAKER uses the whole list.
     */
    fun dispatchMemberEvent(msgType: Int, memberMsgs: List<UserMsg>) {
        when (msgType) {
            // Repeated INIT calls are ignored once the flag is set and the table is non-empty.
            // INIT fills the table without notifying listeners; a client can get the list later
            // through EVENT_REQUEST_FULL_MEMBER.
            EVENT_INIT -> {
                if (!isInitialized()) {
                    addMembers(memberMsgs)
                    initialized = true
                    AppLogger.printDebug(TAG, "membermanager init")
                }
            }
            // Members are not removed here; each one is released and reported through
            // resetUserOnline.
            EVENT_QUIT -> {
                for (info in memberMsgs) {
                    resetUserOnline(info.uuid)
                }
            }
            EVENT_ADD_MEMBER -> {
                AppLogger.printDebug(TAG, "ADD_MEMBER $memberMsgs")
                // The result holds both new members and existing ones whose state was replaced;
                // messages with an empty uuid are left out.
                val events = addMembers(memberMsgs)
                if (events.isNotEmpty()) {
                    listeners.forEach { it.onClientListChanged(events, AMSDKClientListEvent.EVENT_ADD) }
                }
            }
            EVENT_REMOVE_MEMBER -> {
                removeMembers(memberMsgs)
            }
            EVENT_MAIN_SPEAKER -> {
                if (memberMsgs.isNotEmpty()) {
                    // The lookup uses the first message's nickname as the table key, and only that
                    // message is read. An unknown key returns from the whole method, so the
                    // previous speaker keeps audioEnabled.
                    val memmber = getClient(memberMsgs.first().nickname) ?: return
                    mainSpeaker?.audioEnabled = false
                    memmber.audioEnabled = true
                    mainSpeaker = memmber
                    listeners.forEach { it.onStatusChanged(memmber, AMSDKStatusEvent.STATUS_MAIN_SPEAKER) }
                }
            }
            EVENT_RING -> {
                memberMsgs.forEach {
                    updateRingingState(it)
                }
            }
            EVENT_REQUEST_FULL_MEMBER -> {
                // Sends a fresh snapshot tagged EVENT_INIT, which is the only list event the
                // OnlineCounter counts from.
                listeners.forEach {
                    it.onClientListChanged(getAllClients(), AMSDKClientListEvent.EVENT_INIT)
                }
            }
            // Adds only uuids missing from the table and notifies no listener. Members already
            // present are not updated.
            EVENT_CHECK_MEMBER -> {
                val members: ArrayList<UserMsg> = ArrayList()
                for (cl in memberMsgs) {
                    if (!clients.containsKey(cl.uuid)) {
                        members.add(cl)
                    }
                }
                if (members.isNotEmpty()) {
                    AppLogger.printDebug(TAG, "check and add member list, $members")
                    //当前列表中没找到的，需要添加的成员
                    addMembers(members)
                }
            }
        }
    }

    /**
     * 根据用户信息创建成员，已存在时只更新其用户信息
     * */
    private fun createClient(info: UserMsg): MeetingMember {
        val userId = info.uuid
        val name = info.displayName
        val organization = info.organization
        val memberType = info.memberType
        val roomType = info.roomType
        val sipAddress = info.sipAddress
        val extensionPhone = info.extensionPhone
        val cellPhone = info.cellPhone
        val conferenceId = info.conferenceId
        val sessionId = info.sessionId
        val joinTime = info.joinTime
        val voipAccountId = info.accountId
        val role = info.role
        val region = info.region
        val avatarUrl = info.avatarUrl
        // The arguments are positional, so their order must follow the MeetingUser constructor
        // (sessionId before extensionPhone, region before role).
        val user = MeetingUser(
                userId,
                name,
                organization,
                memberType,
                roomType,
                sipAddress,
                sessionId,
                extensionPhone,
                cellPhone,
                conferenceId,
                joinTime,
                region,
                role,
                avatarUrl,
                voipAccountId
        )
        // For an existing member only `state` is replaced and the same object is returned, with no
        // log and no map write. Its local flag and speaking value stay as they were.
        var client = getClient(info.uuid)
        if (client != null) {
            synchronized(lock) {
            }
            client.state = user
            return client
        } else {
            // A new member is local when its uuid equals localUuid. Its speaking value comes from
            // matchesLocalUser at creation time only.
            val local = TextUtils.equals(localUuid, info.uuid)
            client = AMSDKMeetingClientImpl(user, local)
            client.speaking = matchesLocalUser(user.organization, info.uuid)

        }
        AppLogger.printDebug(TAG, "add member $user")
        // Callers go through addMembers, which skips empty uuids, so the `!!` holds on those
        // paths.
        clients[info.uuid!!] = client
        return client
    }

    /**
     * 优先按组织匹配，否则按用户id匹配当前身份
     * */
    private fun matchesLocalUser(listOrg: String?, userId: String?): Boolean {
        // The organization rule wins whenever both it and primaryUserId are non-empty, even when
        // it fails. For example, primary "A" with organization "B" returns false even if the user
        // id equals secondaryUserId.
        if (!TextUtils.isEmpty(primaryUserId) && !TextUtils.isEmpty(listOrg)) {
            return TextUtils.equals(listOrg, primaryUserId)
        } else if (!TextUtils.isEmpty(secondaryUserId) && !TextUtils.isEmpty(userId)) {
            return TextUtils.equals(userId, secondaryUserId)
        }
        return false
    }

    private fun removeMembers(infos: List<UserMsg>) {
        if (isListEmpty(infos)) {
            AppLogger.printDebug(TAG, "remove member failed , user msg list is null")
            return
        }
        val clientList: ArrayList<MeetingMember> = ArrayList()
        val isLiving: Boolean
        synchronized(lock) {
            // `any` stops at the first removed member whose isRecording is true, and that member
            // has already left the map. For [x, y(recording), z], x and y are removed, z stays,
            // and no EVENT_REMOVE is sent.
            isLiving = infos.any {
                if (TextUtils.isEmpty(it.uuid)) {
                    AppLogger.printError(TAG, "add member failed, user msg is null")
                    false
                } else {
                    clients.remove(it.uuid)?.apply {
                        if (isRecording) {
                            return@any true
                        }
                        clientList.add(this)
                    }
                    false
                }
            }
        }
        // When a recording member is removed, the meeting manager is asked to leave the room with
        // code "105" and list listeners are skipped.
        if (isLiving) {
            MeetingManagerHolder.getMeetingManager()?.dispatcherLeaveRoom("105", null, "user has been removed")
        } else {
            listeners.forEach {
                it.onClientListChanged(clientList, AMSDKClientListEvent.EVENT_REMOVE)
            }
        }
    }

    /**
     * Kicks and drops every member, cancels pending no-answer checks and removes all listeners,
     * including the OnlineCounter. localUuid becomes "" rather than null, and checkRingingItems,
     * mainSpeaker and `initialized` are left as they are.
     */
    fun clearAll() {
        localUuid = ""
        clients.iterator().forEach { it.value.kick() }
        clients.clear()
        checkHandler.removeCallbacksAndMessages(null)
        listeners.clear()
    }

    /**
     * Returns true only when a member is stored under uuid and its own uuid property equals "mcu".
     */
    fun isMcu(uuid: String?): Boolean {
        if (TextUtils.isEmpty(uuid)) {
            return false
        }
        val client = getClient(uuid)
        return client?.let {
            it.uuid == "mcu"
        } ?: false
    }

    fun setLocalUuid(localUuid: String?) {
        this.localUuid = localUuid
    }

    fun getLocalUuid(): String? {
        return localUuid
    }

    /**
     * A null uuid returns null without a lookup, because ConcurrentHashMap rejects null keys.
     */
    fun getClient(uuid: String?): MeetingMember? {
        return uuid?.let { clients[uuid] }
    }

    /**
     * Returns a copy, so later table changes do not show up in the returned list.
     */
    fun getAllClients(): List<MeetingClient> {
        val list: MutableList<MeetingClient> = ArrayList()
        list.addAll(clients.values)
        return list
    }

    /**
     * "Online" here means isPinned is true.
     */
    fun getOnlineClients(): List<MeetingClient> {
        val list: MutableList<MeetingClient> = ArrayList()
        list.addAll(clients.values.filter { it.isPinned })
        return list
    }

    fun getLocalClient(): MeetingClient? {
        return getClient(getLocalUuid())
    }

    /**
     * 本地的只做状态上的处理，不再给记录列表中添加用户
     * */
    fun onDeviceMsg(msg: DeviceMsg, mediaStream: AMRTCMediaStream?, onlyChangeState:Boolean = true) {
        // The member is looked up before dispatch, so type 0 binds the stream to whatever member
        // existed at that moment. onlyChangeState is passed on as the `notify` flag, so the
        // default of true means listeners are told.
        val client = getClient(msg.uuid)
        AppLogger.printDebug(
            TAG,
            "onDeviceMsg ${DeviceMsg.typeName(msg.msgType)} ${client?.name} uuid:${msg.uuid} mediaStream null(${mediaStream == null})"
        )
        when (msg.msgType) {
            0 -> {
                addUserDevice(msg, onlyChangeState)
                mediaStream?.let { bindMediaStream(client, it) }
            }
            1 -> {
                // A type-1 message for a member whose isRecording is true is dropped without
                // changing any state.
                if (client != null && client.isRecording) {
                    AppLogger.printWarn(TAG, "skip publisher offline event")
                    return
                }
                // If AMSDKMeetingDevice still reports the stream id, type 1 is handled as an
                // ONLINE status update. Otherwise the device is removed and the member's stream
                // cleared; a null stream passes a null id.
                if(AMSDKMeetingDevice.hasStream(mediaStream?.streamId)) {
                    updateUserDevice(msg, AMSDKStatusEvent.STATUS_ONLINE, onlyChangeState)
                } else {
                    removeUserDevice(msg)
                    client?.setMediaStream(null)
                }
            }
            2 -> {
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_AUDIO, onlyChangeState)
            }
            3 -> {
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_VIDEO, onlyChangeState)
            }
            4 -> {
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_TALKING, onlyChangeState)
            }
            5 -> {
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_STREAM_READY, onlyChangeState)
                AppLogger.printDebug(TAG, "setMediaStream: ${msg.uuid}")
                // bindMediaStream decides whether a null stream may replace the current one.
                bindMediaStream(client, mediaStream)
            }
            6 -> {
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_RINGING, onlyChangeState)
            }
            7 -> {
                // networkStatus is reported as "true" only for WEAK, and quality is reported by
                // its enum ordinal.
                AMSDKMonitor.reportEvent("conference", "weakNet", mapOf(
                    "level" to "info",
                    "networkStatus" to (msg.netStatus == AMSDKNetworkStatus.WEAK).toString(),
                    "eventUserName" to client?.name,
                    "netStatus" to msg.netStatus.toString(),
                    "networkQuality" to msg.networkQuality.ordinal.toString()
                ))
                updateUserDevice(msg, AMSDKStatusEvent.STATUS_NETWORK_QUALITY, onlyChangeState)
            }
        }
    }

    /**
     * Each call posts another delayed check, and every check scans all entries. A null role makes
     * the `!!` throw after listeners were already told.
     */
    fun startRinging(client: MeetingMember) {
        client.videoEnabled = true
        synchronized(lock) {
            listeners.forEach {
                it.onStatusChanged(client, AMSDKStatusEvent.STATUS_RINGING)
            }
        }
        checkRingingItems[client.role!!] = System.currentTimeMillis()
        //60s后检查仍未接听的成员
        checkHandler.sendEmptyMessageDelayed(WHAT_CHECK_NO_ANSWER, 60000)
    }

    /**
     * Does nothing unless isScreenSharing is true. The posted 60 s check is not cancelled; it just
     * finds no entry for this role.
     */
    fun stopRinging(client: MeetingMember) {
        if (!client.isScreenSharing) {
            return
        }
        client.videoEnabled = false
        synchronized(lock) {
            listeners.forEach {
                it.onStatusChanged(client, AMSDKStatusEvent.STATUS_RINGING)
            }
        }
        checkRingingItems.remove(client.role!!)
    }

    /**
     * 更新user下的指定device状态
     * */
    private fun updateUserDevice(msg: DeviceMsg, statusEvent: AMSDKStatusEvent, notify:Boolean) {
        // An unknown uuid is skipped without a log. videoEnabled is forced to false before
        // listeners are told.
        AppLogger.printDebug(TAG, "update user device msg $msg")
        synchronized(lock) {
            val client = getClient(msg.uuid)
            if (client != null) {
                client.addListener(msg)
                client.videoEnabled = false //强制置于false，子设备管理内
                AppLogger.printDebug(TAG, "update user device $client")
                if (notify) {
                    listeners.forEach {
                        it.onStatusChanged(client, statusEvent)
                    }
                }
            }
        }
    }

    /**
     * 给已有成员新增设备，并通知状态变化
     * */
    private fun addUserDevice(msg: DeviceMsg, notify: Boolean) {
        // With notify false, listeners hear only STATUS_RINGING, and only when isScreenSharing was
        // true before videoEnabled was reset. With notify true they always get STATUS_ONLINE.
        // lastOnline is used only for logging.
        var client = getClient(msg.uuid)
        AppLogger.printDebug(TAG, "add user device ${client?.name} device msg $msg")
        synchronized(lock) {
            if (client != null) {
                val lastOnline = client.isPinned
                client.addListener(msg)
                AppLogger.printDebug(TAG, "add user device ${client.name} $lastOnline ${client.isPinned} ")
                val lastRinging = client.isScreenSharing
                client.videoEnabled = false
                if (!notify) {
                    if (lastRinging) {
                        listeners.forEach {
                            it.onStatusChanged(client, AMSDKStatusEvent.STATUS_RINGING)
                        }
                    }
                    return
                }
                listeners.forEach {
                    it.onStatusChanged(client, AMSDKStatusEvent.STATUS_ONLINE)

                }
            } else {
                AppLogger.printWarn(TAG, "add user device but user can't find uuid is ${msg.uuid}")
            }
        }
    }

    /**
     * A stream with no matching member gets a new one keyed by its stream id. Then two synthetic
     * device messages follow: type 0 first, so the member is reported ONLINE, then type 5, which
     * reports STREAM_READY and binds the stream.
     */
    fun onStreamAdded(mediaStream: AMRTCMediaStream): MeetingMember {
        var client = getClient(mediaStream.streamId)
        if (client == null) {
            client = AMSDKMeetingClientImpl(mediaStream = mediaStream, local = isLocalUuid(mediaStream.streamId), isIdleDevice = true, isScreenShare = false)
            clients[mediaStream.streamId] = client
        }
        onDeviceMsg(
            msg = DeviceMsg(
                msgType = 0,
                deviceType = 2,
                hasVideo = true,
                uuid = mediaStream.streamId,
                ringable = false,
                hasAudio = false
            ), mediaStream = mediaStream
        )
        onDeviceMsg(
            msg = DeviceMsg(
                msgType = 5,
                deviceType = 2,
                hasVideo = true,
                uuid = mediaStream.streamId,
                ringable = true,
                hasAudio = false
            ), mediaStream = mediaStream)
        return client
    }

    /**
     * Removal is reported as STATUS_ONLINE to each listener rather than as an EVENT_REMOVE list
     * change. Returns null when no member has this stream id.
     */
    fun onStreamRemoved(mediaStream: AMRTCMediaStream): MeetingMember? {
        var removedClient = clients.remove(mediaStream.streamId)
        removedClient?.let {
            listeners.forEach {
                it.onStatusChanged(removedClient, AMSDKStatusEvent.STATUS_ONLINE)
            }
        }
        return removedClient
    }

    /**
     * After detaching the stream and notifying, this removes the table entry keyed by the member's
     * role.
     */
    fun onScreenShareStopped(mediaStream: AMRTCMediaStream): MeetingMember? {
        var client = getClient(mediaStream.streamId)
        client?.run {
            AppLogger.printDebug(TAG, "AMRTCMediaStream onScreenShareStop removeRenderView")
            screenShareStreamId = null
            setMediaStream(null)
            listeners.forEach {
                it.onStatusChanged(this, AMSDKStatusEvent.STATUS_ONLINE)
            }
            clients.remove(this.role)
        }
        return client
    }

    fun isInitialized(): Boolean {
        synchronized(this) {
            AppLogger.printDebug(TAG, "check is init userNum:${clients.size}")
            // A true result needs both a non-empty table and the flag, so clearing the table makes
            // EVENT_INIT take effect again.
            return clients.size > 0 && initialized
        }
    }

    fun onStreamPublished(mediaStream: AMRTCMediaStream): MeetingMember {
        // The owning member is found by dropping the 7-character feed prefix, while the share
        // member is keyed by the full stream id. For example, "abcdefgU1" looks up the owner under
        // "U1".
        val client = getClientByFeedId(mediaStream.streamId)
        val recording = client?.isRecording == true
        var screenShareClient = getClient(mediaStream.streamId)
        this.screenShareStreamId = mediaStream.streamId
        if (screenShareClient == null) {
            // The share member is local only when the owner's isRecording is true. It copies the
            // owner's state, and the owner's speaking value is recomputed from its organization
            // and role.
            screenShareClient = AMSDKMeetingClientImpl(mediaStream = mediaStream, local = recording, isIdleDevice = false, isScreenShare = true)
            client?.state?.let { screenShareClient.state = it }
            client?.speaking = matchesLocalUser(client?.state?.organization, client?.role)
            clients[mediaStream.streamId] = screenShareClient
            listeners.forEach {
                it.onStatusChanged(screenShareClient!!, AMSDKStatusEvent.STATUS_ONLINE)
            }
            screenShareClient.handRaised = true
        } else {
            // An existing share member gets handRaised before listeners are told, while a new one
            // gets it only after the notification.
            screenShareClient.handRaised = true
            screenShareClient.setMediaStream(mediaStream)
            listeners.forEach {
                it.onStatusChanged(screenShareClient!!, AMSDKStatusEvent.STATUS_ONLINE)
            }
        }
        return screenShareClient
    }

    /**
     * The member stays in the table. For a recording member the room is left with code "103"; for
     * others listeners get STATUS_ONLINE.
     */
    private fun resetUserOnline(uuid: String?) {
        synchronized(lock) {
            val client = getClient(uuid)
            if (client != null) {
                client.release()
                if (client.isRecording) {
                    MeetingManagerHolder.getMeetingManager()?.dispatcherLeaveRoom("103", null, "user has been removed")
                } else {
                    listeners.forEach {
                        it.onStatusChanged(client, AMSDKStatusEvent.STATUS_ONLINE)
                    }
                }
            }
        }
    }

    fun extractStreamId(feedId: String): String {
        // An empty feedId gives "", and anything else loses its first 7 characters.
        return  if (TextUtils.isEmpty(feedId)) "" else feedId.substring(7)
    }

    //feedId 去掉前7位前缀后即为成员uuid
    fun getClientByFeedId(feedId: String): MeetingMember? {
        // There is no empty check here, so a feedId shorter than 7 characters throws
        // StringIndexOutOfBoundsException.
        return getClient(feedId.substring(7))
    }

    fun containsMember(memberUUID: String): Boolean {
        return clients.containsKey(memberUUID)
    }


    /**
     * Read only when members are created or published, so members already in the table keep their
     * speaking value.
     */
    fun setIdentity(primary: String?, secondary: String?) {
        primaryUserId = primary
        secondaryUserId = secondary
    }

    fun isLocalUuid(uuid: String?): Boolean {
        return TextUtils.equals(localUuid, uuid)
    }

    fun addListener(listener: MeetingListener) {
        // Duplicates are allowed, so a listener added twice gets every callback twice.
        listeners.add(listener)
    }

    fun setOnlineCountCallback(listener: MemberLayoutListener?) {
        onlineCounter.setCallback(listener)
    }

    /**
     * Entries with an empty uuid are logged and skipped. The returned list follows input order and
     * feeds EVENT_ADD notifications.
     */
    private fun addMembers(memberList: List<UserMsg>): List<MeetingMember> {
        val list = ArrayList<MeetingMember>()
        if (isListEmpty(memberList)) {
            AppLogger.printDebug(TAG, "add member failed , user msg list is null")
            return list
        }
        synchronized(lock) {
            memberList.forEach {
                if (TextUtils.isEmpty(it.uuid)) {
                    AppLogger.printError(TAG, "add member failed, user msg is null")
                } else {
                    list.add(createClient(it))
                }
            }
        }
        return list
    }

    fun onVideoChanged(uuid: String) {
        val client = getClient(uuid)
        client?.let { client ->
            synchronized(lock) {
                listeners.forEach {
                    it.onStatusChanged(client, AMSDKStatusEvent.STATUS_VIDEO)
                }
            }
        }
    }

    /**
     * A member whose isRecording is false takes any stream, so null detaches its current one. A
     * recording member only takes a non-null stream, and a null client is a no-op.
     */
    private fun bindMediaStream(client: MeetingMember?, mediaStream: AMRTCMediaStream?) {
        if (client == null || !client.isRecording){
            client?.setMediaStream(mediaStream)
        } else  if(mediaStream != null) {
            client.setMediaStream(mediaStream)
        }
    }

    /**
     * The start branch checks for an entry under the uuid, but startRinging stores under the role.
     * When startRinging runs, listeners get STATUS_RINGING twice, once there and once below.
     */
    private fun updateRingingState(userMsg: UserMsg) {
        synchronized(lock) {
            val client = getClient(userMsg.uuid)
            client?.run {
                if (userMsg.isAutoJoin) {
                    if (!checkRingingItems.containsKey(userMsg.uuid)) {
                        startRinging(this)
                    }
                } else {
                    checkRingingItems.remove(role)
                }
                this.videoEnabled = userMsg.isAutoJoin
                listeners.forEach {
                    it.onStatusChanged(client, AMSDKStatusEvent.STATUS_RINGING)
                }
            }
        }
    }

    /**
     * Listeners get STATUS_ONLINE if isPinned changed after addListener(msg). Otherwise they get
     * STATUS_RINGING only when isScreenSharing was true beforehand.
     */
    private fun removeUserDevice(msg: DeviceMsg) {
        AppLogger.printDebug(TAG, "remove user device ${msg.uuid} device msg $msg")
        synchronized(lock) {
            val client = getClient(msg.uuid)
            if (client != null) {
                AppLogger.printDebug(TAG, "current use state is $client")
                val lastOnline = client.isPinned
                val lastRinging = client.isScreenSharing
                client.addListener(msg)
                client.videoEnabled = false //强制置于false，子设备管理内
                if (lastOnline != client.isPinned) {
                    listeners.forEach {
                        it.onStatusChanged(client, AMSDKStatusEvent.STATUS_ONLINE)
                    }
                } else  {
                    if (lastRinging) {
                        listeners.forEach {
                            it.onStatusChanged(client, AMSDKStatusEvent.STATUS_RINGING)
                        }
                    } else {
                        AppLogger.printWarn(TAG, "skip online event while remove user device, last:$lastOnline online:${client.isPinned} lastRing:${lastRinging}")
                    }
                }
            }
        }
    }

    private fun isListEmpty(list: List<Any?>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Counts only TYPE_MEETING_ROOM and TYPE_USER clients, keyed by role, so a role is counted
     * once however many times it is reported.
     */
    private class OnlineCounter: MeetingListener {
        private var countCallback: MemberLayoutListener? = null
        private var onlineUuids = ArrayList<String>()
        private var onlineCount = 0
        override fun onClientListChanged(clients: List<MeetingClient>, event: AMSDKClientListEvent) {
            // Only EVENT_INIT lists are counted, and only members whose isPinned is true. These
            // updates do not fire the callback.
            if (event == AMSDKClientListEvent.EVENT_INIT) {
                clients.forEach {
                    if (it.isPinned) {
                        updateOnlineState(it, false)
                    }
                }
            }
        }

        override fun onStatusChanged(client: MeetingClient, event: AMSDKStatusEvent) {
            when (event) {
                // Every other status event is ignored by the counter.
                AMSDKStatusEvent.STATUS_ONLINE -> {
                    updateOnlineState(client, true)
                }
                else -> {
                }
            }
        }

        private fun updateOnlineState(client: MeetingClient, notice: Boolean) {
            if (client.clientType == AMSDKClientType.TYPE_MEETING_ROOM || client.clientType == AMSDKClientType.TYPE_USER) {
                // For example, a pinned role "r1" seen twice counts once. A later event with
                // isPinned false removes it and the count drops to 0.
                if (client.isPinned) {
                    if (!onlineUuids.contains(client.role)) {
                        onlineUuids.add(client.role!!)
                        onlineCount++
                    }
                } else {
                    if (onlineUuids.remove(client.role)) {
                        onlineCount--
                    }
                }
                if (notice) {
                    countCallback?.onLayoutChanged(onlineCount)
                }
            }
        }

        fun setCallback(callback: MemberLayoutListener?) {
            this.countCallback = callback
            // Replays a non-zero count at once, so a late subscriber does not wait for the next
            // change.
            if (onlineCount != 0) {
                callback?.onLayoutChanged(onlineCount)
            }
        }

    }
}
