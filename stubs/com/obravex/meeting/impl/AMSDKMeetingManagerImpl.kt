// Stand-in for the meeting media SDK's core meeting manager (the SDK core is not served by any
// registry; a media engine and its meeting server are not rebuilt). MeetingManager.create() loads
// it by reflection. It keeps the local device state that the device manager and monitor read
// (microphone, camera, speaker, camera index, configs) and plays local audio files, but it has no
// media server to join: joinMeeting reports SIGNALING_CONNECT_FAILED to the listener.
package com.obravex.meeting.impl

import android.content.Context
import android.media.MediaPlayer
import app.meeting.MeetingListener
import app.meeting.MeetingManager
import app.meeting.StatsCallback
import com.obravex.mediasdk.device.AMRTCMediaDeviceManager
import com.obravex.mediasdk.rtc.AMRTCMediaFactory
import com.obravex.mediasdk.stream.audio.AMRTCAudioManager
import com.obravex.meeting.api.AMSDKFinishCode
import com.obravex.meeting.api.AMSDKMeetingStatus
import com.obravex.meeting.impl.utils.OkHttpClientHolder
import com.obravex.meeting.impl.utils.Tasks
import meeting.MeetingMember

class AMSDKMeetingManagerImpl : MeetingManager() {

    companion object {
        const val sdkVersion = "stand-in"
    }

    /** The settings of the meeting that the device manager and the monitor read. */
    class MeetingConfigs {
        var context: Context? = null
        var masterId: String? = null

        /** What the device manager needs to find the default cameras: the app context. */
        fun getCameraConfig(): Context? = context
    }

    val meetingConfigs = MeetingConfigs()

    private var config: Map<String, Any?> = emptyMap()
    private var listener: MeetingListener? = null
    private val clients = mutableListOf<MeetingMember>()
    private val hdVideoClients = mutableSetOf<MeetingMember>()
    private var audioMuted = false
    private var cameraOpen = false
    private var speakerEnabled = true
    private var screenSharing = false

    /** The camera in use; negative until one has been chosen. */
    var currentInputCameraIndex: Int = -1
        private set

    override var status: AMSDKMeetingStatus = AMSDKMeetingStatus.STATUS_IDLE
        private set

    override val publisherClient: MeetingMember?
        get() = clients.firstOrNull { it.isSelf() }

    override val onlineClients: List<MeetingMember>
        get() = clients.filter { it.isPinned() }

    override val allClients: List<MeetingMember>
        get() = clients.toList()

    /** No MCU server stands behind this stand-in. */
    override val isMCU: Boolean = false

    override fun joinMeeting(config: Map<String, Any?>, listener: MeetingListener) {
        this.config = config
        this.listener = listener
        meetingConfigs.context = (config["appContext"] as? Context)?.applicationContext
        meetingConfigs.masterId = config["userId"] as? String
        audioMuted = config["muteAudio"] as? Boolean ?: false
        cameraOpen = config["cameraOpen"] as? Boolean ?: false
        speakerEnabled = config["speakerEnabled"] as? Boolean ?: true
        OkHttpClientHolder.meetingManager = this
        status = AMSDKMeetingStatus.STATUS_IDLE
        Tasks.TaskScheduler.scheduleOnMain({
            listener.onMeetingFinished(AMSDKFinishCode.SIGNALING_CONNECT_FAILED, "no media server in this build")
        })
    }

    override fun getClient(clientId: String): MeetingMember? = clients.firstOrNull { it.getUserId() == clientId }

    override fun enableHDVideo(clientId: MeetingMember, enable: Boolean) {
        if (enable) hdVideoClients.add(clientId) else hdVideoClients.remove(clientId)
    }

    override fun getMediaStats(statsCallback: StatsCallback) {
        // Without a media connection there are no stats to collect.
        Tasks.TaskScheduler.scheduleOnMain({ statsCallback.onFailed() })
    }

    override fun leaveMeeting() {
        end()
        listener?.onLeft()
    }

    override fun finishMeeting() {
        end()
    }

    private fun end() {
        status = AMSDKMeetingStatus.STATUS_IDLE
        clients.clear()
        if (OkHttpClientHolder.meetingManager === this) {
            OkHttpClientHolder.meetingManager = null
        }
    }

    override fun getSDKVersion(): String = sdkVersion

    override fun startShareScreen() {
        screenSharing = true
    }

    override fun stopShareScreen() {
        screenSharing = false
    }

    override fun getAttribute(key: String): Any? = config[key]

    fun isCameraOpen(): Boolean = cameraOpen

    fun muteAudio() {
        audioMuted = true
    }

    fun unmuteAudio() {
        audioMuted = false
    }

    fun isSpeakerEnabled(): Boolean = speakerEnabled

    /** SPEAKER_PHONE routes audio to the loudspeaker; any other choice (or null) leaves it. */
    fun changeAudioOutput(device: AMRTCAudioManager.AudioDevice?) {
        speakerEnabled = device == AMRTCAudioManager.AudioDevice.SPEAKER_PHONE
    }

    fun startPlayAudio(filePath: String) {
        val player = MediaPlayer()
        player.setOnCompletionListener { it.release() }
        player.setDataSource(filePath)
        player.prepare()
        player.start()
    }

    /** Switches to the other camera of the default front/back pair. */
    fun switchCamera(callback: AMRTCMediaFactory.SwitchDeviceCallBack?) {
        val (front, back) = AMRTCMediaDeviceManager.getDefaultCameraIndex(meetingConfigs.getCameraConfig())
        switchCamera(if (currentInputCameraIndex == front) back else front, callback)
    }

    fun switchCamera(index: Int, callback: AMRTCMediaFactory.SwitchDeviceCallBack?) {
        currentInputCameraIndex = index
        callback?.onDeviceSwitchCompleted(true, index, null)
    }
}
