/*
 * Runs meeting initialization over a WebSocket message channel. startInit validates the config and
 * opens the channel, then onConnected runs an RxJava chain that registers on the channel, fetches
 * and probes ICE servers, creates the meeting and fetches a room token. Each step writes its
 * results into the shared initialResult session, and the final outcome reaches the caller through
 * CallbackWrapper. Failures in the ICE list, logging info and room token steps are only reported
 * to AMSDKMonitor as warnings, while register and meeting-info failures end the chain with an
 * error code. prepare tears everything down, and the disposed flag turns late channel events and
 * callbacks into no-ops.
 */
package com.obravex.meeting.impl.initialize

import android.text.TextUtils
import app.log.AppLogger
import app.net.Callback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obravex.mediasdk.connection.AMRTCIceServer
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo
import com.obravex.meeting.impl.loggor.InternalDefaultLoggerPrinter
import com.obravex.meeting.impl.status.AMSDKChannelMsgBody
import com.obravex.meeting.impl.status.AMSDKEcologyClientMessageBridgeImpl
import com.obravex.meeting.impl.status.AMSDKWSMessageResponse
import com.obravex.meeting.impl.status.AMSDKWebSocketMessageChannel
import com.obravex.meeting.impl.status.ChannelEventListener
import com.obravex.meeting.impl.status.StatusClient
import com.obravex.meeting.impl.status.StatusListener
import com.obravex.meeting.impl.utils.AMSDKInternalMeetingConfigs
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.jsonObject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider

/**
 * The initializer registers itself as the StatusListener of the channel it creates in
 * connectChannel, so onConnected, onClosed and onMessage come from that channel.
 */
internal class AMSDKWebSocketMeetingInitializer : AMSDKMeetingInitializer(), StatusListener {

    private val logTag = "AMSDKWebSocketInitializer"

    /**
     * Set by prepare. It is checked in connectChannel, in onConnected, in the error handler and in
     * CallbackWrapper, so work started before teardown reports nothing.
     */
    private var disposed = false
    /**
     * Becomes true once CallbackWrapper receives a success or an error. After that, prepare no
     * longer calls disconnect on the channel.
     */
    private var callbackFinished = false

    private lateinit var meetingConfig: UserInfoProvider
    private lateinit var initCallback: CallbackWrapper

    /**
     * The session shared by every step: connectChannel sets status, onConnected sets actions, and
     * the query methods fill meetingConfigs, bizParams and sessionId before the session is passed
     * to onSuccess.
     */
    private lateinit var initialResult: InitSession
    /**
     * Set in connectChannel and reused as the register message token, the bridge token and an
     * input to bizParams.
     */
    private lateinit var userToken: String

    /**
     * Holds the onConnected chain so that prepare can dispose it.
     */
    private var subscription: Disposable? = null

    override fun startInit(config: ActionsProvider, callback: InitCallback) {

        // Only a UserInfoProvider carries the token, meeting id and display name used below; any
        // other config fails at once with 1120.
        if (config !is UserInfoProvider) {
            callback.onError("1120", "nonsupport init method")
            return
        }

        if (!prepareInitialization(config, callback)) {
            return
        }

        if (config.actions.reconnectEnabled) {
            // When reconnect is enabled and checkPermissions returns false, initialization stops
            // before any channel is opened.
            if (!checkPermissions(config.actions, callback)) {
                return
            }
        }

        // Initialization continues in onConnected once the channel reports that it is connected.
        connectChannel(meetingConfig.token, meetingConfig.meetingId)
    }

    private fun connectChannel(token: String, meetingId: String) {
        if (disposed) {
            return
        }

        // The meeting id becomes the host of the URL, which fits the error text that calls it a
        // meeting domain.
        val url = "https://$meetingId/aliyunmeeting/websocket/channelwithauth"

        val client = AMSDKWebSocketMessageChannel(
                initialResult.meetingConfigs.okHttpClient2,
                url,
                meetingConfig.displayName,
                token
        )

        // userToken and status must both be set before connect, because onConnected reads both of
        // them.
        userToken = token
        initialResult.meetingConfigs.meetingTag = userToken
        initialResult.status = client
        client.addListener(this)
        client.connect()

    }

    /**
     * Applies the slsInfo string from the register reply to the logger, but only when the logger
     * is an InternalDefaultLoggerPrinter. A null reply, a missing key, any other logger type or a
     * false return all lead to warning 1104, and initialization continues.
     */
    private fun applySlsInfo(userData: String?) {
        var parseSuccess = false

        if (userData != null) {
            val slsString = JSON.parseObject(userData).getString("slsInfo")
            if (slsString != null) {
                val logger = meetingConfig.actions.logger
                if (logger is InternalDefaultLoggerPrinter) {
                    parseSuccess = logger.applySlsInfo(slsString)
                }
            }
        }

        if (!parseSuccess) {
            AMSDKMonitor.reportEvent(
                "conference",
                "initWarn",
                mapOf("warnCode" to "1104", "warnMsg" to "get sls token info failed, $userData")
            )
        }
    }

    /**
     * Asks the bridge for a room token and stores it in initialResult.sessionId. Every outcome
     * emits 1, so an empty or failed reply only raises warning 1102 and never stops the chain.
     * This must run after queryMeetingInfo, which resets sessionId to null.
     */
    private fun fetchDeviceMediaConfigs(userId: String): Observable<Any> {
        AMSDKMonitor.recordProgress("meeting.getClientConfig")

        return createObservable<Any> { emitter ->
            val actions = initialResult.actions
            if (actions == null) {
                // The fallback is only returned as the lambda's result; it is never invoked.
                return@createObservable {
                    AMSDKMonitor.recordProgress("meeting.getClientConfig", success = false)
                    AMSDKMonitor.reportEvent(
                        "conference",
                        "initWarn",
                        mapOf(
                            "warnCode" to "1102",
                            "warnMsg" to "message channel is null while query device media configs"
                        )
                    )
                    emitter.onNext(1)
                }
            }

            actions.fetchRoomToken(userId, object : Callback<String>() {
                override fun onSuccess(content: String?) {
                    if (TextUtils.isEmpty(content)) {
                        AMSDKMonitor.recordProgress("meeting.getClientConfig", success = false)
                        AMSDKMonitor.reportEvent(
                            "conference",
                            "initWarn",
                            mapOf("warnCode" to "1102", "warnMsg" to "get device media config empty")
                        )
                    } else {
                        AMSDKMonitor.recordProgress("meeting.getClientConfig", success = true)
                    }
                    AppLogger.printDebug("Initializer", "getDeviceMediaConfig $content")
                    // Empty content is still stored here, so sessionId can be null or empty even
                    // though the chain goes on to succeed.
                    initialResult.sessionId = content
                    emitter.onNext(1)
                }

                override fun onError(errCode: String, message: String?) {
                    AMSDKMonitor.recordProgress("meeting.getClientConfig", success = false)
                    AMSDKMonitor.reportEvent(
                        "conference",
                        "initWarn",
                        mapOf("warnCode" to "1102", "warnMsg" to "errCode:$errCode, errMsg:$message")
                    )
                    emitter.onNext(1)
                }
            })
        }
    }

    /**
     * Resets both flags and builds a fresh session and wrapper on each startInit. It returns false
     * after reporting 1120 when the token or meeting id is empty.
     */
    private fun prepareInitialization(userInfoProvider: UserInfoProvider, callback: InitCallback): Boolean {
        disposed = false
        callbackFinished = false
        initCallback = CallbackWrapper(callback)

        val initSession = AMSDKInternalMeetingConfigs()
        initSession.commonConfig = userInfoProvider.actions
        initSession.tracingEnabled = true
        initialResult = InitSession(initSession)

        meetingConfig = userInfoProvider

        if (disposed) {
            return false
        }

        if (TextUtils.isEmpty(meetingConfig.token) || TextUtils.isEmpty(meetingConfig.meetingId)) {
            initCallback.onError("1120", "meetingToken or meetingDomain should not be empty")
            return false
        }
        return true
    }

    /**
     * Requests the ICE server list for config.userId and turns it into AMRTCIceServer entries. An
     * error, or a missing iceServerList, emits an empty list with warning 1101 instead of failing,
     * so detectBestIceServer then receives no candidates.
     */
    private fun queryIceServerCandidates(config: UserInfoProvider): Observable<List<AMRTCIceServer>> {
        return createObservable<List<AMRTCIceServer>> { emitter ->

            AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList")

            val actions = initialResult.actions
            if (actions == null) {
                // The fallback is only returned as the lambda's result; it is never invoked.
                return@createObservable {
                    AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = false)
                    AMSDKMonitor.reportEvent(
                        "conference",
                        "initWarn",
                        mapOf(
                            "warnCode" to "1101",
                            "warnMsg" to "message channel is null while query ice server list"
                        )
                    )
                    emitter.onNext(emptyList())
                }
            }

            val params = mapOf(
                "sdkVersion" to "1.0.0.3",
                "sysUserId" to config.userId
            )

            actions.submitMeetingRequest(params, object : Callback<String>() {

                override fun onSuccess(content: String?) {
                    // The reply is an object whose iceServerList field holds the array as a JSON
                    // string, so it is parsed twice.
                    val rtcConfig = JSON.parseObject(content)
                    val iceServerList = JSON.parseArray(rtcConfig.getString("iceServerList"))
                    if (iceServerList == null) {
                        AMSDKMonitor.reportEvent(
                            "conference",
                            "initWarn",
                            mapOf("warnCode" to "1101", "warnMsg" to "get ice server list parse empty:$content")
                        )
                        AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = false)
                        emitter.onNext(emptyList())
                        return
                    }
                    AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = true)

                    val serverList = ArrayList<AMRTCIceServer>()
                    // Entries that are not objects, or that lack a username, credential or url,
                    // are skipped. For example, three entries where one has no credential produce
                    // two servers.
                    for (server in iceServerList) {
                        if (server is JSONObject) {
                            val username = server.getString("username")
                            val credential = server.getString("credential")
                            val url = server.getString("url")
                            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(credential) && !TextUtils.isEmpty(url)) {
                                serverList.add(AMRTCIceServer(url, username, credential))
                            }
                        }
                    }
                    emitter.onNext(serverList)
                }

                override fun onError(errCode: String, message: String?) {
                    AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = false)
                    AMSDKMonitor.reportEvent(
                        "conference",
                        "initWarn",
                        mapOf("warnCode" to "1101", "warnMsg" to "code:$errCode, msg:$message")
                    )
                    emitter.onNext(emptyList())
                }
            }
            )
        }
    }

    /**
     * Creates the meeting through the bridge and copies the returned info into meetingConfigs and
     * bizParams. Unlike the other queries, every failure here is an InitializeException with code
     * 104, which ends the chain.
     */
    private fun queryMeetingInfo(config: UserInfoProvider, result: IceDetectResult?): Observable<Any> {
        AppLogger.printDebug(logTag, "buildBizParamsWithMeetingInfo iceResult:$result ${JSON.toJSONString(result)}")

        AMSDKMonitor.recordProgress("meeting.getMeetingInfo")

        return createObservable<Any> { emitter ->
            val detectStr = if (result == null) {
                null
            } else {
                val jsonObj = jsonObject {
                    put("iceDetection", JSON.toJSONString(result))
                }
                JSON.toJSONString(jsonObj)
            }

            val actions = initialResult.actions
            if (actions == null) {
                // The fallback is only returned as the lambda's result; it is never invoked.
                return@createObservable {
                    AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                    emitter.onError(
                        InitializeException(
                            "104",
                            "message channel is null while query meeting info"
                        )
                    )
                }
            }

            val params = mapOf(
                "iceServers" to detectStr,
                "userId" to config.userId
            )
            actions.createMeeting(
                meetingConfig.actions.meetingId,
                meetingConfig.displayName,
                params,
                object : Callback<AMSDKMeetingInfo>() {
                    override fun onSuccess(meetingInfo: AMSDKMeetingInfo?) {

                        if (meetingInfo == null) {
                            AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                            emitter.onError(InitializeException("104", "get empty meeting info"))
                            return
                        }
                        AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = true)

                        // A positive mcuAppointmentId marks an MCU meeting; zero or a negative
                        // value does not.
                        val check = meetingInfo.mcuAppointmentId > 0
                        val selfUuid = meetingInfo.memberInfo.memberUUID

                        initialResult.meetingConfigs.mcu = check
                        initialResult.meetingConfigs.roomId = meetingInfo.roomid
                        initialResult.meetingConfigs.appointmentId = meetingInfo.appointmentId
                        initialResult.meetingConfigs.uuid = selfUuid
                        initialResult.meetingConfigs.meetingId = meetingConfig.actions.meetingId
                        initialResult.meetingConfigs.masterId = meetingInfo.masterUserId
                        initialResult.meetingConfigs.masterUuid = meetingInfo.masterMemberUUID
                        // bizParams is built without a session id. sessionId is cleared here and
                        // filled in later by fetchDeviceMediaConfigs.
                        initialResult.bizParams = buildJsonParams(check, selfUuid, meetingInfo, null, config, userToken)
                        initialResult.sessionId = null
                        emitter.onNext(1)
                    }

                    override fun onError(errCode: String, message: String?) {
                        AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                        emitter.onError(InitializeException("104", if (message == null) "code:$errCode, msg:$message" else message))
                    }
                }
            )
        }
    }

    /**
     * Sends a register message that carries userToken. A user event reply applies its slsInfo and
     * continues the chain, while a channel event fails the chain with 126.
     */
    private fun sendRegisterMsg(messageChannel: StatusClient): Observable<Any> {
        return createObservable<Any> { emitter ->
            messageChannel.sendMessage(
                AMSDKChannelMsgBody(
                    "wsmessage", "register", jsonObject {
                        put("token", userToken)
                    }),
                object : ChannelEventListener {
                    override fun onUserEvent(data: String?) {
                        applySlsInfo(data)
                        emitter.onNext(1)
                    }

                    override fun onChannelEvent(errCode: String, errMsg: String) {
                        emitter.onError(
                            InitializeException(
                                "126",
                                "register message channel failed, code:$errCode, msg:$errMsg"
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Marks the initializer disposed, stops the chain and drops the caller's callback. The channel
     * is disconnected only when no result has been delivered yet, and status is cleared either
     * way.
     */
    override fun prepare() {
        disposed = true
        subscription?.dispose()
        initCallback.clearCallback()
        if (!callbackFinished) {
            initialResult.status?.disconnect(false)
        }
        initialResult.status = null
    }

    /**
     * A close that reaches this listener ends initialization with 122.
     */
    override fun onClosed(errorMsg: String) {
        AppLogger.printDebug(logTag, "onDisconnect msg:$errorMsg")
        initCallback.onError("122", errorMsg)
    }

    override fun onMessage(type: String, message: AMSDKWSMessageResponse, from: String) {
        AppLogger.printDebug(logTag, "onReceived type:$type content:${message.data} from:$from")
    }

    /**
     * Builds the bridge from the connected channel and then runs the steps strictly in order:
     * register, reset, ICE list, ICE probe, meeting info, appointment delete and device config.
     */
    override fun onConnected() {
        AppLogger.printDebug(logTag, "onConnected")
        if (disposed) {
            return
        }

        val messageChannelClient = initialResult.status
        if (messageChannelClient == null) {
            initCallback.onError("122", "message channel is null while start register")
            return
        }

        // Every query method reads actions from initialResult, so actions must be set before the
        // chain subscribes.
        initialResult.actions = AMSDKEcologyClientMessageBridgeImpl(
            initialResult.status!!,
            0,
            null,
            userToken
        )

        subscription = Observable.just(messageChannelClient)
            .flatMap {
                sendRegisterMsg(it)
            }
            .map {
                // Resets the client after registering. The value reset returns becomes the stream
                // item, and the next step ignores it.
                messageChannelClient.reset()
            }
            .flatMap { queryIceServerCandidates(meetingConfig) }
            .flatMap { iceServers -> detectBestIceServer(meetingConfig, iceServers) }
            .flatMap { iceResult -> queryMeetingInfo(meetingConfig, iceResult) }
            .flatMap {
                // Deletes the appointment recorded by queryMeetingInfo, using 0 when none was
                // recorded. The chain does not wait for this call or look at its outcome.
                initialResult.actions?.deleteAppointment(initialResult.meetingConfigs.appointmentId ?: 0L)
                fetchDeviceMediaConfigs(meetingConfig.userId)
            }
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({
                // The listener is removed before reporting success, so later channel closes cannot
                // turn a success into a 122 error.
                initialResult.status?.removeListener(this)
                initCallback.onSuccess(meetingConfig, initialResult)
            }, { throwable ->
                if (disposed) {
                    return@subscribe
                }
                // An InitializeException supplies its own code and message; any other throwable is
                // mapped to 1123.
                if (throwable is InitializeException) {
                    initCallback.onError(throwable.initErrCode, throwable.initErrMessage ?: throwable.localizedMessage)
                } else {
                    initCallback.onError("1123", throwable.message ?: "init failed ${throwable.localizedMessage}")
                }
                AppLogger.printDebug(logTag, "on init Failed, ${throwable.message}")
                // Because the wrapper has already set callbackFinished, a later prepare skips its
                // own disconnect.
                initialResult.status?.disconnect(false)
            })
    }

    /**
     * Records completion in callbackFinished even when the initializer is disposed. It forwards a
     * result only while not disposed and while the callback has not been cleared.
     */
    inner class CallbackWrapper(private var callback: InitCallback?) : InitCallback {
        override fun onSuccess(initConfig: ActionsProvider, result: InitSession) {
            callbackFinished = true
            if (disposed) {
                return
            }
            callback?.onSuccess(initConfig, result)
        }

        override fun onError(errCode: String, msg: String) {
            callbackFinished = true
            if (disposed) {
                return
            }
            callback?.onError(errCode, msg)
        }

        /**
         * Called by prepare; after this, every forward becomes a no-op.
         */
        fun clearCallback() {
            callback = null
        }
    }
}
