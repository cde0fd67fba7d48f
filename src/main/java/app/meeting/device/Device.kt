/*
 * Base description of a media device by id, name, media type and transport; only the id is
 * readable from outside.
 */
package app.meeting.device

import com.obravex.meeting.api.device.AMSDKMediaDeviceTransportType
import com.obravex.meeting.api.device.AMSDKMediaDeviceType

open class Device(val deviceId: String, private val deviceName: String, private val deviceType: AMSDKMediaDeviceType, private val transportType: AMSDKMediaDeviceTransportType)
