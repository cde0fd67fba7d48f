/*
 * Carries one change to a participant device's state. msgType says which change it is, and the
 * other fields record the device's flags at that moment. The companion numbers the message types
 * consecutively from 0 and maps them to names for logging, and toString uses those names along
 * with AMSDKMeetingDevice.getDeviceTypeName. equals and hashCode compare all fourteen constructor
 * fields, so two messages are equal only when the type, the identity and every flag match.
 */
package com.obravex.meeting.impl.member

import com.obravex.meeting.api.AMSDKNetworkQuality
import com.obravex.meeting.api.AMSDKNetworkStatus
import com.obravex.meeting.api.member.AMSDKMeetingClient

/**
 * Several flags are var so a holder can update them in place. Because equals and hashCode read
 * those flags, changing one while the object is stored in a HashSet or used as a HashMap key makes
 * later lookups miss it.
 */
internal class AMSDKDeviceMsg(
    val msgType: Int,
    val deviceType: Int,
    var hasVideo: Boolean = false,
    val phoneNum: String? = "",
    val uuid: String?,
    var vmute: Boolean = false,
    var mute: Boolean = false,
    val streamReady: Boolean = false,
    var talking: Boolean = false,
    val updateOther: Boolean = true,
    var networkQuality: AMSDKNetworkQuality = AMSDKMeetingClient.defaultNetworkQuality(),
    var netStatus: AMSDKNetworkStatus = AMSDKNetworkStatus.NORMAL,
    var online: Boolean = false,
    var ringing: Boolean = false,
) {
    companion object {
        /**
         * The type codes run from 0 to 7 in declaration order: ONLINE_CHANGE is 0, OFFLINE is 1
         * and NETWORK_QUALITY is 7. Inserting a constant in the middle shifts every code after it.
         */
        const val ONLINE_CHANGE = 0 // 在离线改变
        const val OFFLINE = ONLINE_CHANGE + 1
        const val MUTE = OFFLINE + 1
        const val VMUTE = MUTE + 1
        const val TALKING = VMUTE + 1
        const val STREAM_READY = TALKING + 1
        const val RINGING = STREAM_READY + 1
        const val NETWORK_QUALITY = RINGING + 1

        /**
         * An unknown code gives a readable placeholder instead of throwing, so 9 yields
         * "INVALID_TYPE(9)". ONLINE_CHANGE prints as "ONLINE".
         */
        fun msgTypeName(msgType: Int): String {
            return when (msgType) {
                ONLINE_CHANGE -> "ONLINE"
                OFFLINE -> "OFFLINE"
                MUTE -> "MUTE"
                VMUTE -> "VMUTE"
                TALKING -> "TALKING"
                STREAM_READY -> "STREAM_READY"
                RINGING -> "RINGING"
                NETWORK_QUALITY -> "NETWORK_QUALITY"
                else -> "INVALID_TYPE($msgType)"
            }
        }
    }

    /**
     * networkQuality and netStatus are left out of this text although equals compares them, so two
     * messages can print identically and still be unequal.
     */
    override fun toString(): String {
        return "DeviceMsg{" +
                "msgType=" + msgTypeName(msgType) +
                " deviceType=" + AMSDKMeetingDevice.getDeviceTypeName(
            deviceType
        ) +
                " phoneNum=" + phoneNum +
                " uuid=" + uuid +
                " updateOther=" + updateOther +
                " vmute=" + vmute +
                " mute=" + mute +
                " hasVideo=" + hasVideo +
                " streamReady=" + streamReady +
                " talking=" + talking +
                " online=" + online +
                " ringing=" + ringing +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AMSDKDeviceMsg) {
            return false
        }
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
     * It folds the same fields as equals, in the same order, with the usual 31 multiplier.
     * Booleans count as 1 or 0 and null strings as 0, so equal messages always get equal hashes,
     * and Int overflow simply wraps around.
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


}
