/*
 * Runs meeting setup over HTTP as one RxJava chain. It builds a session holding meeting configs
 * and a network action handler, then asks the server for ICE server candidates and hands them to
 * detection. Next it queries meeting info to fill in room, appointment and member fields and to
 * build a WebSocket status channel. Finally it fetches a room token, which is stored as sessionId.
 * Every step reads and writes the shared initSession field, so createSession must run first.
 * prepare disposes the chain and sets released, and the subscriber then drops any late result.
 */
package com.obravex.meeting.impl.initialize

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obravex.mediasdk.connection.AMRTCIceServer
import com.obravex.mediasdk.util.AMRTCUtils
import com.obravex.meeting.impl.actions.AMSDKNetworkMeetingActionHandlerImpl
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo
import com.obravex.meeting.impl.status.AMSDKWebSocketMessageChannel
import com.obravex.meeting.impl.utils.AMSDKInternalMeetingConfigs
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.jsonObject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.log.AppLogger
import app.net.Callback
import schedulers.SchedulerProvider

/**
 * Must be given a ConfigProvider; other ActionsProvider types are rejected with code 1120 before
 * any work starts.
 */
internal class AMSDKHttpMeetingInitializer : AMSDKMeetingInitializer() {

    companion object {
        private const val TAG = "AMSDKHttpInitializer"
    }

    /**
     * Read by both subscriber branches, so a result arriving after prepare never reaches the
     * callback; initialize sets it back to false before starting a new chain.
     */
    private var released = false
    /**
     * Set to false when initialize starts and to true in prepare, in step with released.
     */
    private var cancelled = false
    /**
     * Created by the first map step and filled in by later steps, then handed to onSuccess; it
     * stays null until initialize has subscribed.
     */
    private var initSession: InitSession? = null

    /**
     * Holds the running chain so prepare can dispose it; it is replaced on each initialize call.
     */
    private var disposable: Disposable? = null

    /**
     * Sets released before disposing, so a result already posted to the callback scheduler is
     * still dropped by the checks in the subscriber.
     */
    override fun prepare() {
        released = true
        disposable?.dispose()
        disposable = null
        cancelled = true
    }

    /**
     * Reports each failure through callback.onError. A successful run calls onSuccess once with
     * the same config and the filled session.
     */
    fun initialize(config: ActionsProvider, callback: InitCallback) {
        if (config !is ConfigProvider) {
            callback.onError(
                    "1120",
                    "nonsupport init method as config type is ${config::class.java} " +
                            "and init method is http"
            )
            return
        }

        // Permissions are only checked when reconnect is enabled; a false result ends the call
        // here and no chain is started.
        if (config.actions.reconnectEnabled){
            // 校验权限
            if (!checkPermissions(config.actions, callback)) {
                return
            }
        }

        // The flags are reset before subscribing so that an earlier prepare does not silence this
        // run.
        cancelled = false
        released = false
        // No subscribeOn is applied, so the first map step, and with it createSession, runs on the
        // calling thread during subscribe.
        disposable = Observable.just(config)
                .map {
                    createSession(it)
                    // The emitted 1 is only a placeholder; what matters here is the session set up
                    // as a side effect.
                    1 }
                .flatMap { queryIceServerCandidates(config) }
                .flatMap { detectBestIceServer(config, it) }
                .flatMap { checkAndBuildBizParams(config, it) }
                .flatMap { initSession?.actions?.deleteAppointment(initSession?.meetingConfigs?.appointmentId ?: 0L); fetchDeviceMediaConfigs(config) }
                .observeOn(SchedulerProvider.callbackScheduler())
                .subscribe({
                    if (released) return@subscribe
                    // The non-null assertion holds because createSession ran in the first step of
                    // this same chain.
                    callback.onSuccess(config, initSession!!)
                }, {
                    if (released) return@subscribe
                    // InitializeException keeps its own code, for example 104 from the meeting
                    // info step, and other throwables map to 1123. Only a missing message falls
                    // back to the localized one.
                    if (it is InitializeException)
                        callback.onError(
                                it.initErrCode,
                                it.initErrMessage ?: it.localizedMessage
                        )
                    else
                        callback.onError(
                                "1123",
                                it.message ?: "init failed ${it.localizedMessage}"
                        )
                    AppLogger.printDebug(TAG, "on Failed, $it")
                })
    }

    /**
     * Tracing is turned off, and the caller's actions become commonConfig. The action handler is
     * built from config.config, which may be null here; fetchDeviceMediaConfigs skips itself in
     * that case.
     */
    private fun createSession(config: ConfigProvider) {
        initSession = InitSession(AMSDKInternalMeetingConfigs(config.actions.recordingEnabled).apply {
            commonConfig = config.actions
            tracingEnabled = false
        }).apply {
            actions = AMSDKNetworkMeetingActionHandlerImpl(config.config)
        }
    }

    private fun queryIceServerCandidates(config: ConfigProvider): Observable<List<AMRTCIceServer>> {
        AppLogger.printDebug(TAG, "queryIceServerCandidates")
        AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList")
        // Room configs send "-2" and guest configs send their own userId, or an empty string. All
        // other configs send "-1". fetchDeviceMediaConfigs uses the same mapping.
        val userId: String = when (config) {
            is RoomConfigImpl -> "-2"
            is GuestRoomConfigImpl -> config.userId ?: ""
            else -> "-1"
        }

        // A missing handler emits an empty list rather than an error, so detection still runs with
        // no candidates and the chain goes on.
        return createObservable {
            val meetingHandler = initSession?.actions
            if (meetingHandler == null) {
                AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = false)
                AMSDKMonitor.reportEvent("conference", "initWarn",
                        mapOf(
                                "warnCode" to "1101",
                                "warnMsg" to "message channel is null while query ice server list"
                        )
                )
                it.onNext(emptyList())
                return@createObservable
            }

            meetingHandler.submitMeetingRequest(
                    mapOf(
                                    "sdkVersion" to "1.0.0.3",
                                    "sysUserId" to userId
                    ),
                    object : Callback<String>() {
                        override fun onSuccess(rs: String?) {
                            // Entries that are not objects, or that lack any of username,
                            // credential or url, are skipped. For example, three entries where one
                            // has no credential give a list of two servers. The "url" field
                            // becomes the server's uri.
                            val jArr = JSON.parseArray(rs)
                            val list = mutableListOf<AMRTCIceServer>()
                            AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = true)
                            jArr.forEach { e ->
                                if (e is JSONObject) {
                                    val username = e.getString("username")
                                    val credential = e.getString("credential")
                                    val uri = e.getString("url")
                                    if (!TextUtils.isEmpty(username)
                                            && !TextUtils.isEmpty(credential)
                                            && !TextUtils.isEmpty(uri)
                                    ) {
                                        list.add(
                                                AMRTCIceServer(uri, username, credential)
                                        )
                                    }
                                }
                            }
                            it.onNext(list)
                        }

                        override fun onError(code: String, msg: String?) {
                            AMSDKMonitor.recordProgress("meeting.detectIceServer.getIceServerList", success = false)
                            AMSDKMonitor.reportEvent("conference", "initWarn",
                                    mapOf(
                                            "warnCode" to "1101",
                                            "warnMsg" to "code:$code, msg:$msg"
                                    )
                            )
                            // Server errors are only reported as warning 1101. The empty list lets
                            // setup continue, as it does when the handler is missing.
                            it.onNext(emptyList())

                        }
                    }
            )
        }
    }

    /**
     * A caller-supplied configJson is stored before the meeting info query, which makes the later
     * bizParams build step skip itself.
     */
    private fun checkAndBuildBizParams(
            config: ConfigProvider,
            iceDetection: IceDetectResult?
    ): Observable<Any> {
        AppLogger.printDebug(TAG, "checkAndBuildBizParams: $iceDetection")
        if (config.configJson != null) {
            initSession?.bizParams = config.configJson!!
        }
        return buildBizParamsWithMeetingInfo(config, iceDetection)
    }

    private fun buildBizParamsWithMeetingInfo(
            config: ConfigProvider,
            iceDetection: IceDetectResult?
    ): Observable<Any> {
        AppLogger.printDebug(TAG, "buildBizParamsWithMeetingInfo iceResult:${JSON.toJSONString(iceDetection)}")
        // The detection result is serialized and put in as a string under "iceDetection", and the
        // wrapper is then serialized again. The server therefore gets escaped JSON inside a
        // string, or null when there was no detection result.
        val detectJson = iceDetection?.let {
            JSON.toJSONString(
                    jsonObject { put("iceDetection", JSON.toJSONString(it)) }
            )
        }

        // Room configs send client type "droom" with roomUuid as sysUserId. Guest configs send
        // their userId. All others send outerMemberUUID from originalConfigs["memberUuid"], which
        // becomes empty when that value is absent or is not a String.
        val params: Map<String, Any?> = when (config) {
            is RoomConfigImpl -> {
                mapOf( // 查询会议信息入参
                        "meetingId" to config.actions.meetingId,
                        "meetingClientType" to "droom",
                        "sysUserId" to config.roomUuid,
                        "iceServers" to detectJson
                )
            }

            is GuestRoomConfigImpl -> {
                mapOf( // 查询会议信息入参
                        "meetingId" to config.actions.meetingId,
                        "meetingClientType" to "android",
                        "clientid" to "YOUR_CLIENT_ID",
                        "sysUserId" to (config.userId ?: ""),
                        "iceServers" to detectJson
                )
            }
            else -> {
                val memberUUID = config.actions.originalConfigs["memberUuid"] as? String
                mapOf( // 查询会议信息入参
                        "meetingId" to config.actions.meetingId,
                        "meetingClientType" to "android",
                        "clientid" to "YOUR_CLIENT_ID",
                        "outerMemberUUID" to (memberUUID ?: ""),
                        "iceServers" to detectJson
                )
            }
        }

        AMSDKMonitor.recordProgress("meeting.getMeetingInfo")
        return createObservable {
            // Unlike the ICE and token steps, every failure here ends the whole setup with code
            // 104.
            initSession?.actions?.createMeeting(
                    "",
                    "",
                    params,
                    object : Callback<AMSDKMeetingInfo>() {
                        override fun onSuccess(rs: AMSDKMeetingInfo?) {
                            AppLogger.printDebug(TAG, "buildBizParamsWithMeetingInfo onResult:${JSON.toJSONString(rs)}")
                            if (rs == null) {
                                AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                                it.onError(InitializeException(
                                        "104",
                                        "query meeting info failed! as result is empty"
                                ))
                                return
                            }
                            AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = true)
                            // A positive mcuAppointmentId marks the meeting as MCU; 0 or a
                            // negative value means it is not.
                            val isMcu = rs.mcuAppointmentId > 0
                            val memberUUIDFromServer = rs.memberInfo.memberUUID

                            initSession?.meetingConfigs?.isMcu = isMcu
                            initSession?.meetingConfigs?.roomId = rs.roomid
                            initSession?.meetingConfigs?.appointmentId = rs.appointmentId
                            initSession?.meetingConfigs?.uuid = memberUUIDFromServer
                            initSession?.meetingConfigs?.meetingId = config.actions.meetingId

                            // The status channel is built with the member UUID returned by the
                            // server, not with any id from the local config.
                            initSession?.status = AMSDKWebSocketMessageChannel(
                                    initSession?.meetingConfigs?.okHttpClient2,
                                    "https://meeting.example/meeting/wss/conference/signalling",
                                    rs.memberInfo.memberUUID
                            )

                            // Only built when the caller gave no configJson, using a freshly
                            // generated UUID.
                            if (initSession?.bizParams == null) {
                                initSession?.bizParams = buildJsonParams(
                                        isMcu, memberUUIDFromServer, rs, AMRTCUtils.generateUUID(), config
                                )
                            }

                            it.onNext(1)
                        }

                        override fun onError(code: String, msg: String?) {
                            AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                            it.onError(InitializeException(
                                    "104",
                                    if (TextUtils.isEmpty(msg)) "qurey meeting info failed, code:$code, msg:$msg" else msg!!
                            ))
                        }
                    }
            ) ?: kotlin.run {
                AMSDKMonitor.recordProgress("meeting.getMeetingInfo", success = false)
                it.onError(InitializeException(
                        "104",
                        "message channel is null while query meeting info"
                ))
            }
        }
    }

    private fun fetchDeviceMediaConfigs(config: ConfigProvider): Observable<Any> {
        // Without config.config the token fetch is skipped entirely, and the chain completes with
        // a placeholder value.
        if (config.config == null) return Observable.just(1)
        AMSDKMonitor.recordProgress("meeting.getClientConfig")
        val userId: String = when (config) {
            is RoomConfigImpl -> "-2"
            is GuestRoomConfigImpl -> config.userId ?: ""
            else -> "-1"
        }
        return createObservable {
            val meetingHandler = initSession?.actions
            if (meetingHandler == null) {
                AMSDKMonitor.recordProgress("meeting.getClientConfig", success = false)
                // A missing handler still lets the chain finish, so onSuccess fires with sessionId
                // left unset.
                it.onNext(1)
                return@createObservable
            }

            meetingHandler.fetchRoomToken(
                    userId,
                    object : Callback<String>() {
                        override fun onSuccess(rs: String?) {
                            AMSDKMonitor.recordProgress("meeting.getClientConfig", success = true)
                            if (TextUtils.isEmpty(rs)) {
                                AMSDKMonitor.reportEvent("conference", "initWarn",
                                        mapOf(
                                                "warnCode" to "1102",
                                                "warnMsg" to "get device media config empty"
                                        )
                                )
                            }
                            AppLogger.printDebug("Initializer", "getDeviceMediaConfig $rs")
                            // Stored even when empty or null; the empty case is only reported as
                            // warning 1102.
                            initSession?.sessionId = rs
                            it.onNext(1)
                        }

                        override fun onError(code: String, msg: String?) {
                            AMSDKMonitor.recordProgress("meeting.getClientConfig", success = false)
                            AMSDKMonitor.reportEvent("conference", "initWarn",
                                    mapOf(
                                            "warnCode" to "1102",
                                            "warnMsg" to "code:$code,msg:$msg"
                                    )
                            )
                            AppLogger.printDebug("Initializer", "get media config failed, code:$code msg:$msg")
                            // Errors never fail setup here: they are reported as warning 1102 and
                            // the chain still completes.
                            it.onNext(1)
                        }
                    }
            )
        }
    }
}
