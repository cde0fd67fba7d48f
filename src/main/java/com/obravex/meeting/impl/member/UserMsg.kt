/*
 * Describes one user as delivered in a user-level message. Defaults let callers pass only uuid,
 * memberType and roomType. The companion names user message type codes for logs.
 */
package com.obravex.meeting.impl.member

import com.obravex.meeting.impl.AMSDKMemberType

/**
 * Without an equals override, two instances compare by reference.
 */
class UserMsg(
    val uuid: String,
    val displayName: String? = "",
    val memberType: AMSDKMemberType,
    val roomType: String,
    val sipAddress: String? = "",
    val organization: String? = "",
    val extensionPhone: String = "",
    val cellPhone: String = "",
    val accountId: String? = "",
    val sessionId: String? = "",
    val autoJoin: Boolean = false,
    val conferenceId: String? = null,
    val joinTime: String? = null,
    val role: String? = null,
    val region: String? = null,
    val avatarUrl: String? = null,
    val nickname: String? = "") {

    companion object UserMsgTypeHelper {
        /**
         * Unlisted codes show the raw number, e.g. 6 gives "INVALID_TYPE(6)".
         */
        fun messageTypeName(msgType: Int): String = when (msgType) {
            0 -> "INIT"
            1 -> "KICK"
            2 -> "ADD_MEMBER"
            3 -> "REMOVE_MEMBER"
            4 -> "MAIN_SPEAKER_CHANGE"
            5 -> "RINGING"
            else -> "INVALID_TYPE($msgType)"
        }
    }

    /**
     * Prints only four identifying fields, leaving contact and session details out of logs.
     */
    override fun toString(): String {
        return "AMSDKUserMsg(uuid='$uuid', displayName=$displayName, memberType=$memberType, roomType=$roomType)"
    }

}
