/*
 * Describes a camera as a video-input Device; when not given, transport defaults to built-in and
 * facing to unspecified, and facing stays readable from outside.
 */
package app.meeting.device

import com.obravex.meeting.api.device.AMSDKCameraDeviceFacing
import com.obravex.meeting.api.device.AMSDKMediaDeviceTransportType
import com.obravex.meeting.api.device.AMSDKMediaDeviceType

class VideoInputDevice(
  deviceId: String, deviceName: String,
  transportType: AMSDKMediaDeviceTransportType = AMSDKMediaDeviceTransportType.TRANSPORT_TYPE_BUILT_IN,
  val facing: AMSDKCameraDeviceFacing = AMSDKCameraDeviceFacing.UNSPECIFIED
) : Device(deviceId, deviceName, AMSDKMediaDeviceType.TYPE_VIDEO_INPUT, transportType)
