/*
 * Carries one device-level event for a meeting member: msgType says which change is reported, and
 * the other fields hold the device's state at that moment. Unlike AMSDKMeetingDevice, equality and
 * hashing cover every field, so two messages match only when all of their state agrees. toString
 * renders msgType and deviceType through the two companion name helpers so logs show names instead
 * of codes.
 */
package com.obravex.meeting.impl.member

import com.obravex.meeting.api.AMSDKNetworkQuality
import com.obravex.meeting.api.AMSDKNetworkStatus
import meeting.MeetingMember

class DeviceMsg(
    val msgType: Int,     //0:ONLINE 1:OFFLINE 2:MUTE 3:VMUTE 4:TALKING 5:STREAM_READY 6:RINGING 7:NETWORK_QUALITY
    val deviceType: Int,  //0:SATURN 1:FreeSWITCH 2:MCU
    var hasVideo: Boolean = false,
    val phoneNum: String? = "",
    val uuid: String?,
    var vmute: Boolean = false,
    var mute: Boolean = false,
    val streamReady: Boolean = false,
    var talking: Boolean = false,
    val updateOther: Boolean = true,
    var networkQuality: AMSDKNetworkQuality = MeetingMember.DEFAULT_QUALITY_HOLDER.defaultQuality(),
    var netStatus: AMSDKNetworkStatus = AMSDKNetworkStatus.NORMAL,
    var online: Boolean = false,
    var ringing: Boolean = false
) {
    companion object MsgTypeHelper {
        /**
         * Maps the codes listed beside msgType to names; any other value, e.g. 9, prints as
         * "INVALID_TYPE(9)" rather than failing.
         */
        fun nameOf(msgType: Int): String {
            return when (msgType) {
                0 -> "ONLINE"
                1 -> "OFFLINE"
                2 -> "MUTE"
                3 -> "VMUTE"
                4 -> "TALKING"
                5 -> "STREAM_READY"
                6 -> "RINGING"
                7 -> "NETWORK_QUALITY"
                else -> "INVALID_TYPE($msgType)"
            }
        }
    }

    /**
     * Compares all fourteen constructor fields; networkQuality and netStatus rely on their own
     * types' equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceMsg) return false

        return msgType == other.msgType &&
                deviceType == other.deviceType &&
                hasVideo == other.hasVideo &&
                phoneNum == other.phoneNum &&
                uuid == other.uuid &&
                vmute == other.vmute &&
                mute == other.mute &&
                streamReady == other.streamReady &&
                talking == other.talking &&
                updateOther == other.updateOther &&
                networkQuality == other.networkQuality &&
                netStatus == other.netStatus &&
                online == other.online &&
                ringing == other.ringing
    }

    /**
     * Folds the same fourteen fields in the same order with the 31 multiplier, booleans as 1 or 0
     * and null strings as 0, so messages that are equal hash alike. Because hasVideo, vmute, mute,
     * talking, networkQuality, netStatus, online and ringing are var, changing any of them changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result = msgType
        result = 31 * result + deviceType
        result = 31 * result + (if (hasVideo) 1 else 0)
        result = 31 * result + (phoneNum?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (if (vmute) 1 else 0)
        result = 31 * result + (if (mute) 1 else 0)
        result = 31 * result + (if (streamReady) 1 else 0)
        result = 31 * result + (if (talking) 1 else 0)
        result = 31 * result + (if (updateOther) 1 else 0)
        result = 31 * result + networkQuality.hashCode()
        result = 31 * result + netStatus.hashCode()
        result = 31 * result + (if (online) 1 else 0)
        result = 31 * result + (if (ringing) 1 else 0)
        return result
    }

    /**
     * Omits networkQuality and netStatus, which still take part in equals and hashCode.
     */
    override fun toString(): String {
        return "DeviceMsg{msgType=${MsgTypeHelper.nameOf(msgType)}" +
                " deviceType=${AMSDKMeetingDevice.DeviceTypeHelper.deviceTypeName(deviceType)}" +
                " phoneNum=$phoneNum" +
                " uuid=$uuid" +
                " updateOther=$updateOther" +
                " vmute=$vmute" +
                " mute=$mute" +
                " hasVideo=$hasVideo" +
                " streamReady=$streamReady" +
                " talking=$talking" +
                " online=$online" +
                " ringing=$ringing}"
    }
}
