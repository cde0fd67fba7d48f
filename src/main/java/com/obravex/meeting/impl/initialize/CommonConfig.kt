package com.obravex.meeting.impl.initialize

import android.content.Context
import com.obravex.mediasdk.connection.AMRTCMediaConnectionMode
import app.printer.LogPrinter
import egl.EglBase2

/**
 * @description 会议配置
 */
class CommonConfig(

    val context: Context,

    /** 当前会议ID */
    val meetingId: String,

    /** 当前渲染器 */
    val elgBase: EglBase2,

    /** 摄像头是否开启，true：开启 */
    val enableCamera: Boolean,

    /** 进入会议时，麦克风是否开启，true：开启 */
    val enableMic: Boolean,

    /** 进入会议时，扬声器是否开启，true：开启 */
    val enableSpeaker: Boolean,

    /**进入会议时，本地视频流是否发布：true: 发布，false: 不发布*/
    val enableVideo: Boolean,

    /**
     * SDK 是否支持自动重连，true：自动重连
     */
    val autoReconnect: Boolean?,

    /** 最大参会人数 */
    val maxParticipants: Int,

    /** 会议SDK版本 */
    val sdkVersion: String?,

    /** 会议的类型。 */
    val sessionType: Int,

    /**原始传过来的配置map*/
    val originalConfigs: Map<String, Any>,

    /** 媒体连接模式 */
    var connectionMode: AMRTCMediaConnectionMode,

    val logger: LogPrinter?,

    val recordingEnabled: Boolean,

    val simulcast: Boolean,

    val screenShare: Boolean ,

    val clientType: String ,

    val timeoutSeconds: Int? ,

    val joinMuted: Boolean,

    val reconnectEnabled: Boolean
)
