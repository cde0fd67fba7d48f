/*
 * Tracks the cameras and audio outputs available to a meeting, and passes device-control requests
 * on to the meeting manager. The camera list is built from Camera2 on an IO task at construction
 * and rebuilt on each USB attach or detach. The audio list is rebuilt whenever the audio events
 * delegate reports a change. Control calls act through OkHttpClientHolder.getMeetingManager2(),
 * and each does nothing when it returns null, except the speaker calls, which fall back to the
 * system AudioManager. Screen and USB receivers post work to the IO scheduler and reach this
 * instance through DeviceManager.getInstance. Listener callbacks run on the IO scheduler over a
 * snapshot of the listener set.
 */
package com.obravex.meeting.impl.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.usb.UsbManager
import android.media.AudioManager
import android.util.AndroidException
import app.log.AppLogger
import app.meeting.device.AudioOutputDevice
import app.meeting.device.Device
import app.meeting.device.DeviceManager
import app.meeting.device.MediaDeviceChangeCallback
import app.meeting.device.VideoInputDevice
import com.alibaba.fastjson.JSON
import com.obravex.mediasdk.device.AMRTCMediaDeviceManager
import com.obravex.mediasdk.rtc.AMRTCMediaFactory
import com.obravex.mediasdk.stream.audio.AMRTCAudioManager
import com.obravex.meeting.api.device.AMSDKAudioOutputDevicePort
import com.obravex.meeting.api.device.AMSDKCameraDeviceFacing
import com.obravex.meeting.api.device.AMSDKMediaDeviceTransportType
import com.obravex.meeting.impl.AMSDKMeetingManagerImpl
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.OkHttpClientHolder
import com.obravex.meeting.impl.utils.Tasks.TaskScheduler
import org.webrtc.Logging
import java.util.Collections

/**
 * The context is optional; when it is null, appContext is null, so the camera list stays empty, no
 * receivers are registered and the speaker fallbacks cannot reach AudioManager.
 */
internal class AMSDKDeviceManagerImpl(context: Context?) : DeviceManager() {

    private val TAG = "AMSDKDeviceManager"

    /**
     * Keyed by Camera2 camera id string; onDeviceSwitchCompleted looks entries up by
     * index.toString(), so index 1 finds only the camera whose id is "1".
     */
    private val mediaDevices = Collections.synchronizedMap(HashMap<String, Device>())
    /**
     * Keyed by AudioDevice enum name, for example "BLUETOOTH"; cleared and refilled as a whole on
     * every audio change.
     */
    private val audioDevices = Collections.synchronizedMap(HashMap<String, Device>())

    private var changeListenerDelegate: DeviceChangeListenerDelegate =
        DeviceChangeListenerDelegate()

    private val appContext =
        context?.applicationContext

    init {
        // Camera enumeration queries the camera service, so it runs off the constructing thread;
        // until it finishes, getExistDeviceList can return no cameras.
        TaskScheduler.scheduleOnIo({
            updateAllCameraDeviceName(appContext)
        })
    }

    /**
     * Only EARPIECE and SPEAKER_PHONE have a specific port; for example, BLUETOOTH and
     * WIRED_HEADSET both map to UNSPECIFIED.
     */
    private fun getAudioDevicePort(device: AMRTCAudioManager.AudioDevice) =
        when (device) {
            AMRTCAudioManager.AudioDevice.EARPIECE -> AMSDKAudioOutputDevicePort.RECEIVER
            AMRTCAudioManager.AudioDevice.SPEAKER_PHONE -> AMSDKAudioOutputDevicePort.SPEAKER
            else -> AMSDKAudioOutputDevicePort.UNSPECIFIED
        }

    /**
     * WIRED_HEADSET is reported as USB transport; EARPIECE and any other unlisted value fall to
     * built-in, the same as the speaker.
     */
    private fun getAudioDeviceTransportType(device: AMRTCAudioManager.AudioDevice) =
        when (device) {
            AMRTCAudioManager.AudioDevice.BLUETOOTH -> AMSDKMediaDeviceTransportType.TRANSPORT_TYPE_BLUETOOTH
            AMRTCAudioManager.AudioDevice.SPEAKER_PHONE -> AMSDKMediaDeviceTransportType.TRANSPORT_TYPE_BUILT_IN
            AMRTCAudioManager.AudioDevice.WIRED_HEADSET -> AMSDKMediaDeviceTransportType.TRANSPORT_TYPE_USB
            else -> AMSDKMediaDeviceTransportType.TRANSPORT_TYPE_BUILT_IN
        }

    /**
     * Rebuilds audioDevices from the available set, giving each entry deviceId "-1", then reports
     * the selected device by looking it up by name in the rebuilt map.
     */
    private fun onAudioOutputChanged(
        device: AMRTCAudioManager.AudioDevice?,
        devices: Set<AMRTCAudioManager.AudioDevice>?
    ) {
        audioDevices.clear()

        AppLogger.printDebug(TAG, "onAudioOutputChanged ${JSON.toJSONString(device)}")
        // A null set leaves the map empty, so the selected device is not found and no listener is
        // notified.
        devices?.forEach { device ->
            audioDevices[device.name] = AudioOutputDevice(
                "-1",
                device.name,
                getAudioDeviceTransportType(device),
                getAudioDevicePort(device)
            )
        }

        // Example: selected SPEAKER_PHONE with available {SPEAKER_PHONE, EARPIECE} stores two
        // entries and notifies with the SPEAKER_PHONE entry; a null or unlisted selection yields
        // null, which notifyAudioDeviceChanged drops.
        changeListenerDelegate.notifyAudioDeviceChanged(device?.let { audioDevices[it.name] })
    }

    private fun onDeviceSwitchCompleted(success: Boolean, index: Int, info: String?) {
        // Failed switches and negative indexes are ignored, and so is an index with no camera
        // entry, for example when enumeration has not finished yet.
        if (success && index >= 0) {
            mediaDevices[index.toString()]?.let {
                changeListenerDelegate.notifyVideoInputDeviceChanged(it)
            }
        }
    }

    /**
     * Written only on screen off and read on screen on, so it keeps the camera state seen at the
     * latest screen off.
     */
    private var lastCameraOpenedBeforeScreenOff: Boolean = false

    internal fun onScreenStatusChange(isScreenOn: Boolean) {
        if (isScreenOn) {
            // The camera is turned back on only if it was open when the screen went off; otherwise
            // it is left unchanged.
            if (lastCameraOpenedBeforeScreenOff) {
                enableCamera(true)
            }
        } else {
            // 记录当前是否开启了摄像头
            lastCameraOpenedBeforeScreenOff =
                OkHttpClientHolder.getMeetingManager2()?.isCameraOpen() ?: false
            // 关闭摄像头
            enableCamera(false)
        }
    }

    internal fun onUsbDeviceChanged(isAttached: Boolean) {
        // The attach flag is ignored; attach and detach both trigger a full rebuild of the camera
        // list.
        updateAllCameraDeviceName(appContext)
    }

    private fun updateAllCameraDeviceName(context: Context?) {
        // Clearing happens before the service lookup, so a null context or a missing camera
        // service leaves the list empty rather than stale.
        mediaDevices.clear()
        val cameraManager =
            context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager? ?: return
        // CameraAccessException extends AndroidException; when it is thrown, cameras added before
        // the failure stay in the list.
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                // Any facing other than front, including a null LENS_FACING or an external camera,
                // is recorded as FACING_BACK.
                val deviceName =
                    if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        VideoInputDevice(
                            cameraId,
                            cameraId,
                            facing = AMSDKCameraDeviceFacing.FACING_FRONT
                        )
                    } else {
                        VideoInputDevice(
                            cameraId,
                            cameraId,
                            facing = AMSDKCameraDeviceFacing.FACING_BACK
                        )
                    }

                mediaDevices[cameraId] = deviceName
            }
        } catch (ex1: AndroidException) {
            Logging.e("Camera2Enumerator", "Camera access exception: " + ex1)
        }
    }

    override fun addMediaDeviceChangeCallBack(callback: MediaDeviceChangeCallback) {
        // The set keeps insertion order, so callbacks fire in registration order, and adding the
        // same callback twice registers it once.
        changeListenerDelegate.getListeners().add(callback)
    }

    override fun changeAudioInputDevice(device: Device) {
        // Not support now
    }

    override fun changeAudioOutputDevice(device: Device) {
    }

    override fun enableAudio(enable: Boolean) {
        OkHttpClientHolder.getMeetingManager2()?.let {
            if (enable) {
                it.unmuteAudio()
            } else {
                it.muteAudio()
            }
        }
    }

    override fun enableCamera(enable: Boolean) {
        // Turns the camera on or off by muting the published video stream; when the manager has no
        // publisherClient, nothing changes.
        OkHttpClientHolder.getMeetingManager2()?.let {
            if (enable) {
                it.publisherClient?.setVideoMuted(false, null)
            } else {
                it.publisherClient?.setVideoMuted(true, null)
            }
        }
    }

    override fun enableSpeaker(enable: Boolean) {
        val manager = OkHttpClientHolder.getMeetingManager2()
        // The monitor report is sent before the null check, so it is recorded even when the later
        // steps return early.
        AMSDKMonitor.reportAction("conference", if (enable) "speakerUnmute" else "speakerMute", mapOf("level" to "info"))
        // Without a meeting manager the system speakerphone flag is set directly; with no context
        // or AudioManager the call does nothing more.
        if (manager == null) {
            val audioManager =
                appContext?.let { it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }
                    ?: return
            audioManager.isSpeakerphoneOn = enable
        } else if (enable) {
            manager.changeAudioOutput(AMRTCAudioManager.AudioDevice.SPEAKER_PHONE)
        } else if (isSpeakerEnabled()) {
            manager.changeAudioOutput(null)
        }
    }

    private var audioEventsDelegate: AudioEventsDelegate? = null

    /**
     * Creates the delegate on first use and reuses it afterwards; until this is called,
     * switchCamera passes null as its callback.
     */
    internal fun getAudioEvents(): AMRTCAudioManager.AudioManagerEvents = audioEventsDelegate ?: AudioEventsDelegate().also {
        audioEventsDelegate = it
    }

    override fun getExistDeviceList(): List<Device> {
        // Cameras come first, then audio outputs; the caller gets a new list, so changing it does
        // not touch the maps.
        val devices = ArrayList<Device>()
        devices.addAll(mediaDevices.values)
        devices.addAll(audioDevices.values)
        return devices
    }

    override fun isSpeakerEnabled(): Boolean {
        val manager = OkHttpClientHolder.getMeetingManager2()
        return if (manager == null) {
            val audioManager =
                appContext?.let { it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }
                    ?: return true
            audioManager.isSpeakerphoneOn
        } else {
            manager.isSpeakerEnabled()
        }
    }

    override fun removeMediaDeviceChangeCallBack(callback: MediaDeviceChangeCallback) {
        changeListenerDelegate.getListeners().remove(callback)
    }

    private var screenStatusReceiver: AMSDKDeviceManagerImpl.ScreenStatusReceiver? = null
    private var usbDeviceChangeReceiver: AMSDKDeviceManagerImpl.USBBroadcastReceiver? = null

    internal fun startAutoCameraStatusHandle() {
        // Any earlier receivers are unregistered first, so calling this twice does not leave
        // duplicate registrations behind.
        AMSDKDeviceManagerImpl.ScreenStatusReceiver.unregister(appContext, screenStatusReceiver)
        AMSDKDeviceManagerImpl.USBBroadcastReceiver.unregister(appContext, usbDeviceChangeReceiver)
        usbDeviceChangeReceiver =
            AMSDKDeviceManagerImpl.USBBroadcastReceiver.register(appContext)
        screenStatusReceiver = AMSDKDeviceManagerImpl.ScreenStatusReceiver.register(appContext)
    }

    override fun startPlayPath(filePath: String) {
        OkHttpClientHolder.getMeetingManager2()?.startPlayAudio(filePath)
    }

    internal fun stopAutoCameraStatusHandle() {
        AMSDKDeviceManagerImpl.ScreenStatusReceiver.unregister(appContext, screenStatusReceiver)
        AMSDKDeviceManagerImpl.USBBroadcastReceiver.unregister(appContext, usbDeviceChangeReceiver)
        screenStatusReceiver = null
        usbDeviceChangeReceiver = null
    }

    override fun switchCamera() {
        AppLogger.printDebug(TAG, "switchCamera ")
        OkHttpClientHolder.getMeetingManager2()?.let {
            // A negative index hands the choice to the manager; otherwise the camera toggles
            // between the two default indexes.
            var cur = it.currentInputCameraIndex
            if (cur < 0) {
                it.switchCamera(audioEventsDelegate)
            } else {
                var (first, second) = AMRTCMediaDeviceManager.getDefaultCameraIndex(it.meetingConfigs.getCameraConfig())

                AppLogger.printDebug(TAG, "change deviceName getDefaultCameraIndex $first, $second  current:$cur")
                // Example: defaults (1, 0) with current 1 switches to 0; a current of 0, or of any
                // index other than 1, switches to 1.
                if (cur == first) {
                    it.switchCamera(second, audioEventsDelegate)
                } else {
                    it.switchCamera(first, audioEventsDelegate)
                }
            }
        }
    }

    override fun switchCamera(facing: AMSDKCameraDeviceFacing) {
        // Iterates over a copy taken under the map lock, so a concurrent rebuild cannot change the
        // map mid-loop.
        synchronized(mediaDevices) { mediaDevices.toMap() }.forEach { (_, d) ->
            val device = d as? VideoInputDevice
            // A switch is issued for every camera with a matching facing, so two back cameras
            // produce two switch calls. Ids must parse as Int here; a non-numeric id throws
            // NumberFormatException.
            if (device?.facing == facing) {
                OkHttpClientHolder.getMeetingManager2()
                    ?.switchCamera(Integer.parseInt(device.deviceId), audioEventsDelegate)
            }
        }
    }

    /**
     * Holds no reference to its owner; both events go to whatever DeviceManager.getInstance(null)
     * returns, and are dropped if that is not an AMSDKDeviceManagerImpl.
     */
    private class AudioEventsDelegate :
        AMRTCAudioManager.AudioManagerEvents, AMRTCMediaFactory.SwitchDeviceCallBack {
        override fun onAudioDeviceChanged(
            selectedAudioDevice: AMRTCAudioManager.AudioDevice?,
            availableAudioDevices: Set<AMRTCAudioManager.AudioDevice>?
        ) {
            (DeviceManager.getInstance(null) as? AMSDKDeviceManagerImpl)?.onAudioOutputChanged(
                selectedAudioDevice,
                availableAudioDevices
            )
        }

        override fun onDeviceSwitchCompleted(success: Boolean, code: Int, message: String?) {
            AppLogger.printDebug(
                "AMSDKDeviceManager",
                "onDeviceSwitchCompleted $success $code, $message"
            )
            (DeviceManager.getInstance(null) as? AMSDKDeviceManagerImpl)?.onDeviceSwitchCompleted(
                success,
                code,
                message
            )
        }
    }

    private class ScreenStatusReceiver : BroadcastReceiver() {
        /**
         * Cleared by unregister so that a broadcast delivered after unregistering is ignored in
         * onReceive.
         */
        private var enabled: Boolean = true

        companion object {
            // 注册Broadcast Receiver
            fun register(context: Context?): ScreenStatusReceiver? {
                context ?: return null
                val receiver = ScreenStatusReceiver()
                val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
                filter.addAction(Intent.ACTION_SCREEN_ON)
                // Registration failures are swallowed and the receiver is still returned, so a
                // later unregister may also fail and be swallowed.
                try {
                    context.registerReceiver(receiver, filter)
                } catch (e: Exception) {
                }
                receiver.enabled = true
                return receiver
            }

            // 取消注册Broadcast Receiver
            fun unregister(context: Context?, receiver: ScreenStatusReceiver?) {
                receiver ?: return
                receiver.enabled = false
                try {
                    context?.unregisterReceiver(receiver)
                } catch (e: Exception) {
                }
            }
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (!enabled) return
            // These raw strings are the values of Intent.ACTION_SCREEN_ON and ACTION_SCREEN_OFF;
            // the screen handling runs on the IO scheduler, not the broadcast thread.
            if (action == "android.intent.action.SCREEN_ON") {
                TaskScheduler.scheduleOnIo({
                    (DeviceManager.getInstance(context) as? AMSDKDeviceManagerImpl)?.onScreenStatusChange(
                        true
                    )
                })
            } else if (action == "android.intent.action.SCREEN_OFF") {
                TaskScheduler.scheduleOnIo({
                    (DeviceManager.getInstance(context) as? AMSDKDeviceManagerImpl)?.onScreenStatusChange(
                        false
                    )
                })
            }
        }
    }

    /**
     * Unlike ScreenStatusReceiver, this receiver has no enabled flag, so it relies on
     * unregisterReceiver alone to stop events.
     */
    private class USBBroadcastReceiver : BroadcastReceiver() {

        companion object {
            // 注册Broadcast Receiver
            fun register(context: Context?): USBBroadcastReceiver? {
                context ?: return null
                val receiver = USBBroadcastReceiver()
                val filter = IntentFilter()
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                try {
                    context.registerReceiver(receiver, filter)
                } catch (e: Exception) {
                }
                return receiver
            }

            // 取消注册Broadcast Receiver
            fun unregister(context: Context?, receiver: USBBroadcastReceiver?) {
                receiver ?: return
                try {
                    context?.unregisterReceiver(receiver)
                } catch (e: Exception) {
                }
            }
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                TaskScheduler.scheduleOnIo({
                    (DeviceManager.getInstance(context) as? AMSDKDeviceManagerImpl)?.onUsbDeviceChanged(true)
                })
            } else if (action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                TaskScheduler.scheduleOnIo({
                    (DeviceManager.getInstance(context) as? AMSDKDeviceManagerImpl)?.onUsbDeviceChanged(false)
                })
            }
        }
    }

    /**
     * An inner class so that it can use the outer TAG for logging; the listener set is shared by
     * add, remove and both notify paths.
     */
    inner class DeviceChangeListenerDelegate {
        internal fun getListeners(): MutableSet<MediaDeviceChangeCallback> {
            return listeners
        }

        private val listeners: MutableSet<MediaDeviceChangeCallback> =
            Collections.synchronizedSet(LinkedHashSet())

        fun notifyAudioDeviceChanged(device: Device?) {
            AppLogger.printDebug(TAG, "onAudioDeviceChanged ${JSON.toJSONString(device)}")
            // A null device sends no notification at all, not even a null callback.
            device?.let {
                TaskScheduler.scheduleOnIo({
                    // Copying under the lock lets callbacks add or remove listeners without
                    // breaking the iteration, and no lock is held while callbacks run.
                    synchronized(listeners) { listeners.toList() }.forEach {
                        it.onAudioDeviceChanged(device) // 麦克风设备变化回调
                    }
                })
            }
        }

        fun notifyVideoInputDeviceChanged(device: Device) {
            AppLogger.printDebug(TAG, "onVideoInputDeviceChanged ${JSON.toJSONString(device)}")
            // Unlike audio changes, a video change is always sent, because the caller only passes
            // a device it found in mediaDevices.
            TaskScheduler.scheduleOnIo({
                synchronized(listeners) { listeners.toList() }.forEach {
                    it.onVideoInputDeviceChanged(device)
                }
            })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
