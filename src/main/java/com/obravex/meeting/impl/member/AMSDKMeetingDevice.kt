/*
 * Holds the live state of one endpoint of a meeting member (video, mute flags, stream readiness,
 * talking) plus helpers that classify stream or phone-number strings. Identity is only deviceType
 * and phoneNum, so a device whose flags change still matches the same entry.
 */
package com.obravex.meeting.impl.member

import android.text.TextUtils

class AMSDKMeetingDevice(
        var deviceType: Int,
        var hasVideo: Boolean = false,
        var phoneNum: String? = "",
        var vmute: Boolean = false,
        var mute: Boolean = false,
        var streamReady: Boolean = false,
        var talking: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AMSDKMeetingDevice) return false

        // TextUtils.equals treats two nulls as equal, but null and "" differ.
        return deviceType == other.deviceType && TextUtils.equals(phoneNum, other.phoneNum)
    }

    /**
     * Uses the same two fields as equals, with null phoneNum contributing 0.
     */
    override fun hashCode(): Int {
        var result = deviceType.hashCode()
        result = 31 * result + (phoneNum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AMSDKMeetingDevice(deviceType=$deviceType, hasVideo=$hasVideo, phoneNum=$phoneNum, vmute=$vmute, mute=$mute, streamReady=$streamReady, isTalking=$talking)"
    }

    companion object DeviceTypeHelper {
        fun isFreeSwitch(phoneNum: String?): Boolean {
            return when {
                TextUtils.isEmpty(phoneNum) -> false
                else -> "freeswitch".equals(phoneNum, ignoreCase = true)
            }
        }

        /**
         * The empty check makes the !! on phoneNum non-null. Matching on "screen" is
         * case-sensitive, unlike isFreeSwitch.
         */
        fun isScreenStream(phoneNum: String?): Boolean {
            return when {
                TextUtils.isEmpty(phoneNum) -> false
                else -> phoneNum!!.contains("screen") || TextUtils.equals(phoneNum, "content")
            }
        }

        /**
         * Codes outside 0..2 keep the raw number, e.g. 3 gives "UNKNOWN(3)".
         */
        fun deviceTypeName(deviceType: Int): String = when (deviceType) {
            0 -> "SATURN"
            1 -> "FreeSWITCH"
            2 -> "MCU"
            else -> "UNKNOWN($deviceType)"
        }

        /**
         * Examples: "main" gives true, "screen_1" gives true, "FreeSWITCH" gives true, "camera"
         * gives false.
         */
        fun isKnownStream(streamId: String?): Boolean =
            isContentOrMain(streamId) || isScreenStream(streamId) || isFreeSwitch(streamId)

        fun isContentOrMain(streamId: String?): Boolean =
            TextUtils.equals("content", streamId) || TextUtils.equals("main", streamId)
    }
}
