/*
 * Declares meeting media-device controls (audio input and output switching, device listing,
 * speaker, audio and camera toggles, camera switching, change callbacks) and hands out one
 * process-wide implementation. The companion keeps that instance in a static field; getManager and
 * obtain create it on first call, while getInstance with a null context only returns an existing
 * one.
 */
package app.meeting.device

import android.content.Context
import com.obravex.meeting.api.device.AMSDKCameraDeviceFacing
import com.obravex.meeting.impl.device.AMSDKDeviceManagerImpl

abstract class DeviceManager {

  abstract fun changeAudioInputDevice(device: Device)

  abstract fun changeAudioOutputDevice(device: Device)

  abstract fun getExistDeviceList(): List<Device>

  abstract fun startPlayPath(path: String)

  abstract fun isSpeakerEnabled(): Boolean

  abstract fun enableSpeaker(enable: Boolean)

  abstract fun enableAudio(enable: Boolean)

  abstract fun enableCamera(enable: Boolean)

  abstract fun addMediaDeviceChangeCallBack(callback: MediaDeviceChangeCallback)

  abstract fun removeMediaDeviceChangeCallBack(callback: MediaDeviceChangeCallback)

  abstract fun switchCamera()

  abstract fun switchCamera(facing: AMSDKCameraDeviceFacing)

  companion object {

    private var deviceManager: DeviceManager? = null

    @JvmStatic
    @Synchronized
    fun getManager(context: Context): DeviceManager {
      return obtain(context)
    }

    // The shared instance; without a context it is only returned when it already exists.
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context?): DeviceManager? {
      return deviceManager ?: context?.let { obtain(it) }
    }

    // Lazily creates the shared implementation through its Context constructor
    @Synchronized
    fun obtain(context: Context): DeviceManager {
      // Only the first caller's context reaches the constructor; contexts passed later are
      // ignored.
      if (deviceManager == null) {
        // Reflection needs a public single-Context constructor; if it is missing or creation
        // fails, this throws and the field stays null.
        deviceManager = AMSDKDeviceManagerImpl::class.java.getConstructor(Context::class.java).newInstance(context) as DeviceManager
      }
      return deviceManager!!
    }

  }

}
