package app.meeting

import android.content.Context
import android.text.TextUtils
import app.printer.LogPrinter
import egl.EglBase2

/**
 * meeting sdk 的参数建造者
 * 请使用本类的实例来构建 MeetingManager#joinMeeting() 所需的配置
 * @param meetingId 传入需要加入的会议ID
 * @see MeetingManager#joinMeeting
 */
class MeetingConfigBuilder(appContext: Context, meetingId: String) {

    private val appContext: Context
    private var clientAppId: String?                 = null
    private val meetingUuid: String
    private var memberUuid: String?                  = null
    private var meetingToken: String?                = null
    private var speakerEnabled: Boolean              = true
    private var cameraOpen: Boolean                  = true
    private var secureTransport: Boolean             = true
    private var supportVideo: Boolean                = true
    private var receiveVideo: Boolean                = true
    private var aecDumpEnabled: Boolean              = false
    private var loggerPrinter: LogPrinter?           = null
    private var meetingDomain: String?               = null
    private var aecDumpFileLimitSize: Int            = -1
    private var aecDumpFilePath: String?             = null
    private var muteAudio: Boolean                   = false
    private var clientType: String?                  = null
    private var eglBase: EglBase2?                   = null
    private var userId: String?                      = null

    private val params: HashMap<String, Any?> = hashMapOf()

    init {
        this.appContext = appContext
        this.meetingUuid = meetingId
    }

    /**
     * Each call stores the latest value for a key, replacing any earlier one. For example,
     * setMuteAudio(true), build(), setMuteAudio(false), build() yields muteAudio = false.
     */
    private fun putParam(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * build a config for [MeetingManager.joinMeeting]
     * @return [Map] of params
     */
    fun build(): Map<String, *> {
        // Both checks run before anything is stored, so a failed build leaves params untouched. A
        // meetingId that is empty, or a missing setEglBase call, throws IllegalArgumentException.
        if (TextUtils.isEmpty(meetingUuid)) {
            throw IllegalArgumentException("meetingUuid is empty, you should set your meetingId first")
        }
        if (eglBase == null) {
            throw IllegalArgumentException("you should set your elgBase first")
        }
        putParam("appContext", appContext)
        putParam("userId", userId)
        putParam("eglBase", eglBase)
        putParam("meetingUuid", meetingUuid)
        putParam("memberUuid", memberUuid)
        putParam("meetingToken", meetingToken)
        putParam("meetingDomain", meetingDomain)
        putParam("speakerEnabled", speakerEnabled)
        putParam("cameraOpen", cameraOpen)
        putParam("supportVideo", supportVideo)
        putParam("receiveVideo", receiveVideo)
        putParam("aecDumpEnabled", aecDumpEnabled)
        putParam(
            "aecDumpFileLimitSize",
            aecDumpFileLimitSize
        )
        putParam("aecDumpFilePath", aecDumpFilePath)
        putParam("clientAppId", clientAppId)
        putParam("loggerPrinter", loggerPrinter)
        putParam("muteAudio", muteAudio)
        // This key starts with a capital C, unlike the others, and readers of the map must match
        // it exactly.
        putParam("ClientType", clientType)
        putParam("secureTransport", secureTransport)
        // This returns a copy of the internal map, so each build() call hands out its own instance.
        return HashMap(params)
    }

    /**
     * 设置客户端 id
     */
    fun setClientAppId(appId: String): MeetingConfigBuilder {
        this.clientAppId = appId
        return this
    }

    /**
     * 设置是否默认开启 mute 状态
     * @param mute 是否开启
     */
    fun setMuteAudio(mute: Boolean): MeetingConfigBuilder {
        this.muteAudio = mute
        return this
    }

    /**
     * 设置 eglBase, 用以支持视频通话
     * @param eglBase 公共的 eglBase，由调用者传入
     */
    fun setEglBase(eglBase: EglBase2): MeetingConfigBuilder {
        this.eglBase = eglBase
        return this
    }

    /**
     * 设置会议目标域名
     */
    fun setMeetingDomain(meetingDomain: String): MeetingConfigBuilder {
        this.meetingDomain = meetingDomain
        return this
    }

    /**
     * 设置 会议 token
     */
    fun setMeetingToken(meetingToken: String): MeetingConfigBuilder {
        this.meetingToken = meetingToken
        return this
    }

    /**
     * 设置 member uuid
     * @param uuid 成员 uuid
     */
    fun setMemberUuid(uuid: String): MeetingConfigBuilder {
        this.memberUuid = uuid
        return this
    }

    /**
     * 设置默认开启摄像头
     * @param camera 是否开启
     */
    fun setCameraOpen(camera: Boolean): MeetingConfigBuilder {
        this.cameraOpen = camera
        return this
    }

    /**
     * 设置支持开启扬声器
     * @param enable 是否开启
     */
    fun setSpeakerEnabled(enable: Boolean): MeetingConfigBuilder {
        this.speakerEnabled = enable
        return this
    }

    /**
     * 设置支持视频通话的开关
     * @param support 是否支持视频
     */
    fun setSupportVideo(support: Boolean): MeetingConfigBuilder {
        this.supportVideo = support
        return this
    }

    /**
     * 设置用户 uuid
     */
    fun setUserId(userId: String): MeetingConfigBuilder {
        this.userId = userId
        return this
    }
}
