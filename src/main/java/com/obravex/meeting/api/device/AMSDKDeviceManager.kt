/*
 * Declares the abstract device-control API (microphone, camera, speaker, audio routing,
 * device-change callbacks and camera switching) with a process-wide accessor for its
 * implementation. getManager is synchronized and caches the first instance it builds by
 * reflection. Only the context given on that first call reaches the constructor; later contexts,
 * null included, are ignored.
 */
package com.obravex.meeting.api.device

import android.content.Context

abstract class AMSDKDeviceManager {
    companion object {
        @JvmStatic
        @Synchronized
        fun getManager(context: Context?): AMSDKDeviceManager {
            if (deviceManager == null) {
                val clazz = Class.forName("com.obravex.meeting.impl.device.AMSDKDeviceManagerImpl")
                val constructor = clazz.getConstructor(Context::class.java)
                deviceManager = constructor.newInstance(context) as AMSDKDeviceManager
            }
            // The !! cannot fail here, because the branch above assigns the field whenever it was
            // null.
            return deviceManager!!
        }

        /**
         * It lives in the companion, so the cached manager lasts as long as the class stays
         * loaded, and it is only read or written inside the synchronized getManager.
         */
        private var deviceManager: AMSDKDeviceManager? = null
    }

    abstract fun enableAudio(enable: Boolean)

    abstract fun enableCamera(enable: Boolean)

    abstract fun enableSpeaker(enable: Boolean)

    abstract fun isSpeakerEnabled(): Boolean

    abstract fun changeAudioOutputDevice(device: AudioDevice)

    abstract fun changeAudioInputDevice(device: AudioDevice)

    abstract fun getExistDeviceList(): List<AudioDevice>

    abstract fun addMediaDeviceChangeCallBack(call: MediaDeviceChangeCallBack)

    abstract fun removeMediaDeviceChangeCallBack(call: MediaDeviceChangeCallBack)

    abstract fun startPlayPath(path: String)

    /**
     * 切换摄像头
     */
    abstract fun switchCamera()

    /**
     * 依据facing切换摄像头
     */
    abstract fun switchCamera(facing: AMSDKCameraDeviceFacing)
}
