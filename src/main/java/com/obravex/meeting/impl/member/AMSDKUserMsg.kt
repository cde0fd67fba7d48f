/*
 * Holds one meeting member's identity and directory details as a plain value holder. Its companion
 * numbers the member events consecutively from 0 and turns a code into a name for logs, falling
 * back to a placeholder for unknown codes.
 */
package com.obravex.meeting.impl.member

import com.obravex.meeting.impl.AMSDKMemberType

/**
 * Unlike AMSDKDeviceMsg, it does not override equals or hashCode, so two instances compare by
 * reference even when every field matches.
 */
internal class AMSDKUserMsg(
    val uuid: String,
    val displayName: String? = "",
    val memberType: AMSDKMemberType,
    val roomType: String,
    val department: String? = "",
    val email: String? = "",
    val extensionPhone: String = "",
    val cellPhone: String = "",
    val jobTitle: String? = "",
    val avatarUrl: String? = "",
    val guest: Boolean = false,
    val sourceAddress: String? = null,
    val targetAddress: String? = null,
    val organizationName: String? = null,
    val deptName: String? = null,
    val employeeId: String? = null,
    val tenantId: String? = ""
) {
    companion object {
        /**
         * The event codes run from INIT at 0 through RINGING at 5. memberEventName returns
         * "INVALID_TYPE(n)" for any other value, so 7 gives "INVALID_TYPE(7)".
         */
        const val INIT = 0  // 初始化
        const val KICK = INIT + 1   // 用户被踢
        const val ADD_MEMBER = KICK + 1 // 添加用户
        const val REMOVE_MEMBER = ADD_MEMBER + 1    // 删除用户
        const val MAIN_SPEAKER_CHANGE = REMOVE_MEMBER + 1   // 主讲切换
        const val RINGING = MAIN_SPEAKER_CHANGE + 1  // 参会者振铃事件

        // Member event明细
        fun memberEventName(event: Int): String {
            return when (event) {
                INIT -> "INIT"
                KICK -> "KICK"
                ADD_MEMBER -> "ADD_MEMBER"
                REMOVE_MEMBER -> "REMOVE_MEMBER"
                MAIN_SPEAKER_CHANGE -> "MAIN_SPEAKER_CHANGE"
                RINGING -> "RINGING"
                else -> "INVALID_TYPE($event)"
            }
        }
    }

    override fun toString(): String {
        // It prints only uuid, displayName, memberType and roomType, so the contact and directory
        // fields never appear in logged text.
        return "AMSDKUserMsg(uuid='$uuid', displayName=$displayName, memberType=$memberType, roomType=$roomType)"
    }
}
