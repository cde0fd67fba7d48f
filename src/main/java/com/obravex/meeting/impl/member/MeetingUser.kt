/*
 * Models one meeting participant built from server data, together with a concurrent list of that
 * participant's devices. Identity is uuid plus memberType plus roomType, matching the rule that
 * one uuid can be different users in different room types. getAttribute parses originalJsonStr on
 * demand and reads keys from the cached object. findOrAssignDevice picks the device from
 * deviceList that an incoming device type should update.
 */
package com.obravex.meeting.impl.member

import app.log.AppLogger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obravex.meeting.impl.AMSDKMemberType
import java.util.concurrent.CopyOnWriteArrayList

open class MeetingUser(
    /**
     * 同一 roomType 下，同一个uuid代表一个用户（包括多端）
     * 不同 roomType 下，同一个uuid可代表多个用户
     */
    val uuid: String,
    val displayName: String?,
    val organization: String?,
    val memberType: AMSDKMemberType,
    val roomType: String,
    val accountId: String?,
    val sipAddress: String?,
    val extensionPhone: String,
    val cellPhone: String,
    val conferenceId: String?,
    val sessionId: String?,
    val role: String?,
    val avatarUrl: String?,
    val originalJsonStr: String?,
    val joinTime: String?
) {
    private val LOG_TAG = "AMSDKUser"

    /**
     * Stays null until getAttribute runs with a non-null originalJsonStr.
     */
    private var attributeJson: JSONObject? = null

    /**
     * Copy-on-write lets callers iterate while devices are added or removed elsewhere.
     */
    val deviceList: CopyOnWriteArrayList<AMSDKMeetingDevice> = CopyOnWriteArrayList()

    /**
     * Returns null when originalJsonStr is null or the key is absent.
     */
    fun getAttribute(key: String): String? {
        if (attributeJson == null && originalJsonStr != null) {
            AppLogger.printDebug(LOG_TAG,"getAttribute originalJsonStr:$originalJsonStr")
            attributeJson = JSON.parseObject(originalJsonStr)
        }
        attributeJson?.getString(key)?.let { return it }
        return null
    }

    /**
     * An exact type match wins. Otherwise the first type-3 device is retyped in place, which also
     * changes its equals and hashCode. Example: list [3] with request 1 returns that device, now
     * type 1. With neither present the result is null.
     */
    fun findOrAssignDevice(deviceType: Int, phoneNum: String?): AMSDKMeetingDevice? {
        var device = deviceList.find { it.deviceType == deviceType }

        if (device == null) {
            // 否则取类型为 3 的设备，改为所需类型
            device = deviceList.find { it.deviceType == 3 }
            device?.deviceType = deviceType
        }

        return device
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MeetingUser) return false

        // displayName and deviceList play no part in identity.
        return memberType == other.memberType &&
                roomType == other.roomType &&
                uuid.equals(other.uuid)
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + memberType.ordinal
        result = 31 * result + roomType.hashCode()
        return result
    }

    override fun toString(): String {
        return "User(uuid='$uuid', displayName=$displayName, deviceList=$deviceList)"
    }
}
