/*
 * Turns an untyped configuration map into a ready initializer and provides the shared steps that
 * concrete initializers use. The companion `create` checks the required keys for the chosen member
 * type and builds a `CommonConfig` through `createConfig`. It then returns a `MemberInitializer`,
 * `MeetingRoomInitializer` or `GuestInitializer`, or null after reporting the error through
 * `InitCallback`. The instance helpers check runtime permissions, assemble the signaling
 * registration JSON, and wrap asynchronous local TURN detection in an `Observable` that emits one
 * `IceDetectResult`. `InitSession` carries the per-session objects handed to `onSuccess`.
 */
package com.obravex.meeting.impl.initialize

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.obravex.mediasdk.connection.AMRTCDetectCompletionHandler
import com.obravex.mediasdk.connection.AMRTCDetectPublicInfo
import com.obravex.mediasdk.connection.AMRTCDetectRelayInfo
import com.obravex.mediasdk.connection.AMRTCIceServer
import com.obravex.mediasdk.connection.AMRTCMediaConnectionMode
import com.obravex.mediasdk.connection.AMRTCMediaLocalTurnDetect
import com.obravex.meeting.impl.AMSDKMediaConnectMode
import com.obravex.meeting.impl.AMSDKMemberType
import com.obravex.meeting.impl.actions.MeetingActionHandler
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo
import com.obravex.meeting.impl.loggor.InternalDefaultLoggerPrinter
import com.obravex.meeting.impl.status.StatusClient
import com.obravex.meeting.impl.utils.AMSDKInternalMeetingConfigs
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.AMSDKSystemUtils
import com.obravex.meeting.impl.utils.jsonObject
import egl.EglBase2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.log.AppLogger
import app.net.Requester
import app.printer.LogPrinter

abstract class AMSDKMeetingInitializer {

    /**
     * Receives the outcome of initialization: either the provider together with its session, or a
     * string error code such as "1120" for a missing setting or "1122" for a missing permission.
     */
    interface InitCallback {
        fun onSuccess(config: ActionsProvider, session: InitSession)
        fun onError(errCode: String, errCodeMsg: String)
    }

    abstract fun prepare()

    /**
     * Observable.create runs the block once per subscription, and RxJava routes anything the block
     * throws to the subscriber's onError, so callers need no extra error wiring.
     */
    protected fun <T> createObservable(block: (ObservableEmitter<T>) -> Unit): Observable<T> {
        return Observable.create {
            block(it)
        }
    }

    /**
     * Builds the object sent to the media server, with three top-level keys: bizInfo describing
     * the participant, rtcWsRegInfo with the signaling address and registration credentials, and
     * iceServices listing the configured ICE servers.
     */
    protected fun buildJsonParams(
        mcuMeeting: Boolean,
        selfUuid: String,
        meetingInfo: AMSDKMeetingInfo,
        sessionId: String?,
        config: ActionsProvider?,
        userToken: String? = null,
    ): JSONObject {

        // the signaling server is reached over http(s) instead of ws(s)
        var wsUrl = meetingInfo.rtcserverWsUrl
        if (!TextUtils.isEmpty(wsUrl)) {
            if (wsUrl.startsWith("wss", true)) {
                wsUrl = wsUrl.replaceFirst("wss", "https", true)
            } else if (wsUrl.startsWith("ws", true)) {
                wsUrl = wsUrl.replaceFirst("ws", "http", true)
            }
        }
        // A non-null session id is stored on the global monitor before the JSON is built; a null
        // id leaves the monitor's previous value in place.
        sessionId?.also { AMSDKMonitor.sessionId = it }

        // MCU joins use protocol version 1 and also carry the MCU appointment id, the password and
        // the media session id. Conference joins use version 2 with a room id and fixed publisher
        // settings, and video is not received by default.
        val bizInfo = if (mcuMeeting) {
            JSONObject().apply {
                put("bizType", "mcu")
                put("display", meetingInfo.memberInfo?.displayName)
                put("userId", meetingInfo.memberInfo?.empId)
                put("destinationNumber", meetingInfo.mcuAppointmentId.toString())
                // The dial number falls back to the member UUID when no extension phone is set.
                put("number", meetingInfo.memberInfo?.extensionPhone ?: meetingInfo.memberInfo?.memberUUID)
                put("participant", meetingInfo.memberInfo?.memberUUID)
                put("password", meetingInfo.passWord)
                put("version", 1)
                put("mediaSid", sessionId)
            }
        } else {
            JSONObject().apply {
                put("bizType", "conference")
                put("display", meetingInfo.memberInfo?.displayName)
                put("userId", meetingInfo.memberInfo?.empId)
                put("joinReason", "normalPublisherStreamJoin")
                put("mtype", "main")
                put("participant", meetingInfo.memberInfo?.memberUUID)
                put("ptype", "mux-pubsub")
                put("recvVideoDefault", false)
                put("room", meetingInfo.roomid)
                put("version", 2)
            }
        }

        // The bitrate key is added only when the caller configured one, and it is added in both
        // the MCU and conference branches.
        config?.actions?.videoBitrates?.also { bizInfo.put("videoBitrate", it) }

        val bizParams = jsonObject {
            put("bizInfo", bizInfo)
            put("rtcWsRegInfo", build {
                put("shouldRegisterBack", true)
                put("signalingServer", wsUrl)
                put("regInfo", build {
                    put("appointmentId", meetingInfo.appointmentId)
                    put("memberUuid", selfUuid)
                    // An explicitly passed user token overrides the token stored in the meeting
                    // info.
                    put("token", userToken ?: meetingInfo.token)
                    put("zone", meetingInfo.rtcZone)
                })
            })
            put(
                "iceServices",
                JSONArray(meetingInfo.iceServers?.map {
                    // Each ICE server is copied field by field into its own object holding
                    // credential, url and username.
                    build {
                        put("credential", it.credential)
                        put("url", it.url)
                        put("username", it.username)
                    }
                })
            )
        }
        // Only the key names are logged, so values such as the token and password do not reach the
        // log.
        AppLogger.printDebug("AMSDKMeetingInitializer", "build biz params:${bizParams.keys}")
        return bizParams
    }


    /**
     * Runs local TURN detection over the given servers and yields a single IceDetectResult. An
     * empty server list returns an all-null result immediately, without starting detection.
     */
    protected fun queryBestIceServer(
        config: ActionsProvider,
        iceServers: List<AMRTCIceServer>
    ): Observable<IceDetectResult> {
        AMSDKMonitor.finishStep("meeting.detectIceServer.localTurnDetect")
        if (iceServers.isEmpty()) {
            AMSDKMonitor.finishStep("meeting.detectIceServer.localTurnDetect", success = false)
            return Observable.just(IceDetectResult(null, null, null))
        }
        // Detection is asynchronous: the result reaches the emitter later through IceDetectHandler
        // rather than from this block.
        return createObservable<IceDetectResult> {
            AppLogger.printDebug("AMSDKMeetingInitializer", "queryBestIceServer iceServers:${iceServers.size}")
            try {
                val mediaLocalTurnDetect = AMRTCMediaLocalTurnDetect(
                    config.actions.context,
                    IceDetectHandler(it)
                )
                mediaLocalTurnDetect.detectLocalTurnServerWithIceServices(iceServers)
            } catch (e: Exception) {
                AMSDKMonitor.reportEvent(
                    "conference",
                    "initWarn",
                    mapOf("warnCode" to "1103", "warnMsg" to e.localizedMessage)
                )
                AppLogger.printWarn("AMSDKMeetingInitializer", "detectLocalTurnServerWithIceServices failed:$e")
                AMSDKMonitor.finishStep("meeting.detectIceServer.localTurnDetect", success = false)
                it.onNext(IceDetectResult(null, null, null))
            }
        }
    }

    /**
     * Adapts the detector callback to the emitter. The completed flag makes sure only the first
     * callback emits a result; later callbacks return true without emitting anything.
     */
    private class IceDetectHandler(private val emitter: ObservableEmitter<IceDetectResult>) : AMRTCDetectCompletionHandler {
        private var completed = false
        override fun onDetectComplete(
            amrtcPublicInfoList: List<AMRTCDetectPublicInfo>?,
            amrtcRelayInfoList: List<AMRTCDetectRelayInfo>?,
            localIp: String?
        ): Boolean {
            if (completed) {
                return true
            }
            AMSDKMonitor.finishStep("meeting.detectIceServer.localTurnDetect", success = true)
            completed = true
            AppLogger.printDebug(
                "AMSDKMeetingInitializer",
                "queryBestIceServer onDetectComplete:${JSON.toJSONString(amrtcPublicInfoList)}"
            )
            // Each list is trimmed to at most three entries. For example, five public entries
            // become entries 0–2 via subList, two entries are kept as they are, and a null list
            // stays null.
            val publicIp = if (amrtcPublicInfoList != null && amrtcPublicInfoList.size < 3) {
                amrtcPublicInfoList
            } else amrtcPublicInfoList?.subList(0, 3)
            val iceRtt = if (amrtcRelayInfoList != null && amrtcRelayInfoList.size < 3) {
                amrtcRelayInfoList
            } else amrtcRelayInfoList?.subList(0, 3)
            // The monitor's server-reflexive IP is the first public entry's ip. It falls back to
            // the local IP when the list is null or empty, or when that entry or its ip is null.
            if (amrtcPublicInfoList.isNullOrEmpty()) {
                AMSDKMonitor.srflxIp = localIp
            } else {
                AMSDKMonitor.srflxIp = amrtcPublicInfoList[0]?.ip ?: localIp
            }
            emitter.onNext(IceDetectResult(publicIp, iceRtt, localIp))
            return true
        }
    }

    /**
     * An instance with every field null means detection did not run or produced nothing.
     */
    protected class IceDetectResult(
        val publicIp: List<AMRTCDetectPublicInfo>?,
        val iceRtt: List<AMRTCDetectRelayInfo>?,
        val localIp: String?
    )

    /**
     * Carries an init error code alongside its message; the message also becomes the exception
     * message.
     */
    protected class InitializeException(val initErrCode: String, val initErrMessage: String) :
        Exception(initErrMessage)

    /**
     * The meeting configs are fixed when the session is created. The other fields start as null
     * and are mutable, so they are filled in as initialization proceeds.
     */
    class InitSession(val meetingConfigs: AMSDKInternalMeetingConfigs) {
        var status: StatusClient? = null
        var bizParams: JSONObject? = null
        var actions: MeetingActionHandler? = null
        var sessionId: String? = null
    }

    // check permission
    fun checkPermissions(config: CommonConfig, callback: InitCallback): Boolean {
        // Audio permission is always required. Camera permission is enforced only when enableMic
        // is true, and createConfig reads that flag from the "cameraOpen" key. Camera is checked
        // first, so if both permissions are missing and enableMic is set, the camera error is
        // reported.
        val cameraPermission = ContextCompat.checkSelfPermission(
            config.context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val audioPermission = ContextCompat.checkSelfPermission(
            config.context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (!cameraPermission) {
            if (config.enableMic) {
                callback.onError("1122", "camera permission not granted")
                return false
            }
        }
        if (!audioPermission){
            callback.onError("1122", "audio permission not granted")
            return false
        }
        return true
    }

    companion object {
        /**
         * On success this returns the initializer for the member type, which defaults to
         * MEMBER_OUTER. On failure it returns null after calling onError, or it throws in
         * debuggable builds.
         */
        fun create(configs: Map<String, Any?>, callback: InitCallback): ActionsProvider? {
            val memberType = configs["memberType"] as? AMSDKMemberType ?: AMSDKMemberType.MEMBER_OUTER
            val context = configs["appContext"] as? Context
            // A missing context is reported straight through the callback rather than through
            // reportMissingField, so this case never throws, even in debuggable builds.
            if (context == null) {
                callback.onError("1120", "you should set appContext first")
                return null
            }
            val logPrinter = configs["loggerPrinter"] as? LogPrinter
            return when (memberType) {
                AMSDKMemberType.MEMBER_OUTER -> {
                    // reportMissingField returns null in non-debuggable builds, so the safe cast
                    // yields null and create returns null right after the error callback.
                    val userId = configs["userId"] as? String
                        ?: return reportMissingField(context, "userId", callback) as? ActionsProvider
                    val memberUuid = configs["memberUuid"] as? String
                        ?: return reportMissingField(context, "memberUuid", callback) as? ActionsProvider
                    val meetingToken = configs["meetingToken"] as? String
                        ?: return reportMissingField(context, "meetingToken", callback) as? ActionsProvider
                    val meetingDomain = configs["meetingDomain"] as? String
                        ?: return reportMissingField(context, "meetingDomain", callback) as? ActionsProvider
                    val clientAppId = configs["clientAppId"] as? String
                        ?: return reportMissingField(context, "clientAppId", callback) as? ActionsProvider
                    // Outer members get an internal printer that wraps any caller-supplied printer
                    // and is tagged with the client app id. They always use channel mode 1.
                    val printer = InternalDefaultLoggerPrinter(AMSDKSystemUtils.isDebuggable(context), logPrinter, context)
                    printer.setClientAppId(clientAppId)
                    val commonConfig = createConfig(context, configs, 1, printer, callback) ?: return null
                    MemberInitializer(commonConfig, userId, memberUuid, meetingToken, meetingDomain, clientAppId)
                }
                AMSDKMemberType.MEMBER_MEETING_ROOM -> {
                    val memberUuid = configs["memberUuid"] as? String
                        ?: return reportMissingField(context, "memberUuid", callback) as? ActionsProvider
                    // bizParams and networkClient are optional here; a missing value or one of the
                    // wrong type becomes null. isMcu defaults to false.
                    val bizParams = configs["bizParams"] as? JSONObject
                    val appointmentId = configs["appointmentId"] as? Long
                        ?: return reportMissingField(context, "appointmentId", callback) as? ActionsProvider
                    val isMcu = configs["isMcu"] as? Boolean ?: false
                    val networkClient = configs["networkClient"] as? Requester
                    // Meeting-room members always use channel mode 2 and pass the caller's printer
                    // through unwrapped.
                    val commonConfig = createConfig(context, configs, 2, logPrinter, callback) ?: return null
                    MeetingRoomInitializer(commonConfig, memberUuid, appointmentId, isMcu, networkClient, bizParams)
                }
                else -> {
                    val userId = configs["userId"] as? String
                        ?: return reportMissingField(context, "userId", callback) as? ActionsProvider
                    val bizParams = configs["bizParams"] as? JSONObject
                    val networkClient = configs["networkClient"] as? Requester
                    // Guests take their channel mode from "channelType" through toChannelMode;
                    // bizParams and networkClient are again optional.
                    val commonConfig = createConfig(
                        context,
                        configs,
                        toChannelMode(configs["channelType"] as? Int),
                        logPrinter,
                        callback
                    ) ?: return null
                    GuestInitializer(commonConfig, userId, networkClient, bizParams)
                }
            }
        }

        private fun createConfig(
            context: Context,
            config: Map<String, Any?>,
            channelMode: Int,
            loggerPrinter: LogPrinter?,
            callback: InitCallback
        ): CommonConfig? {
            // Only the meeting id and the EGL base are mandatory. Every other setting below falls
            // back to a default when it is absent or has the wrong type.
            val meetingId = config["meetingUuid"] as? String
                ?: return reportMissingField(context, "meetingId", callback) as? CommonConfig
            val elgBase = config["eglBase"] as? EglBase2
                ?: return reportMissingField(context, "elgBase", callback) as? CommonConfig
            val enableSpeaker = config["speakerEnabled"] as? Boolean ?: true
            val enableAecDump = config["aecDumpEnabled"] as? Boolean ?: false
            // -1 is the default limit size used when no AEC dump size is configured.
            val aecDumpLimitSize = config["aecDumpFileLimitSize"] as? Int ?: -1
            val aecDumpPath = config["aecDumpFilePath"] as? String
            val connectMode = config["connectionMode"] as? AMSDKMediaConnectMode ?: AMSDKMediaConnectMode.CLIENT
            val supportVideo = config["supportVideo"] as? Boolean ?: true
            val enableMic = config["cameraOpen"]  as? Boolean ?: true
            // Only SERVER maps to the server connection mode; every other value, including the
            // CLIENT default, maps to client mode.
            val roleType = when (connectMode) {
                AMSDKMediaConnectMode.SERVER -> AMRTCMediaConnectionMode.AMRTCMediaConnectionModeServer
                else -> AMRTCMediaConnectionMode.AMRTCMediaConnectionModeClient
            }
            val isPre = config["usePre"]  as? Boolean ?: false
            val autoAdjustAudioFocus = config["autoAdjustAudioFocus"]  as? Boolean ?: false
            // Unlike the other flags, the data-channel setting gets no default and stays null when
            // absent.
            val dataChannel = config["dataChannelEnabled"]  as? Boolean
            val isListener = config["muteAudio"] as? Boolean ?: false
            // The "ClientType" key is capitalized, and the client type defaults to
            // "Android_mediaSDK".
            val clientType = config["ClientType"] as? String ?: "Android_mediaSDK"
            val videoBitrates = config["videoBitrate"] as? Int
            val secureTransport = config["secureTransport"] as? Boolean ?: true
            // Permission checking defaults to on, so it is only skipped when the caller explicitly
            // passes false.
            val permissionCheck = config["permissionCheck"] as? Boolean ?: true
            return CommonConfig(
                context,
                meetingId,
                elgBase,
                enableSpeaker,
                supportVideo,
                enableMic, enableAecDump, dataChannel, aecDumpLimitSize, aecDumpPath, channelMode, config,
                roleType, loggerPrinter, isPre, autoAdjustAudioFocus, isListener, clientType, videoBitrates, secureTransport, permissionCheck
            )
        }

        /**
         * Maps channelType to a channel mode: only 1 maps to 1, and any other value, including
         * null, maps to 2. For example, 0 or 3 both give 2.
         */
        private fun toChannelMode(type: Int?): Int {
            return if (type == 1) {
                1
            } else 2
        }

        // throws in debuggable builds, otherwise reports the error through the callback
        private fun reportMissingField(context: Context, fieldName: String, callback: InitCallback): Any? {
            // A debuggable build fails fast with an exception naming the field. Otherwise the
            // error is reported with code "1120" and null is returned, so callers must cast and
            // return that null themselves.
            if (AMSDKSystemUtils.isDebuggable(context)) {
                throw IllegalArgumentException("you should set $fieldName first")
            }
            callback.onError("1120", "you should set $fieldName first")
            return null
        }
    }

}
