/*
 * Describes an audio output device: a Device whose media type is always audio output, also holding
 * the output port given at construction with id, name and transport.
 */
package app.meeting.device

import com.obravex.meeting.api.device.AMSDKAudioOutputDevicePort
import com.obravex.meeting.api.device.AMSDKMediaDeviceTransportType
import com.obravex.meeting.api.device.AMSDKMediaDeviceType

class AudioOutputDevice(
  deviceId: String, deviceName: String,
  transportType: AMSDKMediaDeviceTransportType,
  private val outputPort: AMSDKAudioOutputDevicePort
) : Device(deviceId, deviceName, AMSDKMediaDeviceType.TYPE_AUDIO_OUTPUT, transportType)
