/*
 * Serializable snapshot of one member's meeting state, set through plain properties: roomId and
 * roomName default to empty strings, memberType and roomType to 0, and every other field to null.
 */
package com.obravex.meeting.impl.status

import com.alibaba.fastjson.JSON

import java.io.Serializable

internal class AMSDKUserState : Serializable {
    var roomId: String = ""
    var roomName: String = ""
    var empId: String? = null
    var displayName: String? = null
    var memberType: Int = 0
    var cellphone: String? = null
    var deptName: String? = null
    var email: String? = null
    var memberSource: String? = null
    var extensionPhone: String? = null
    var callState: AMSDKCallState? = null
    var memberUUID: String? = null
    var deptNameSplit: String? = null
    var roomType: Int = 0
    var userAvatarUrl: String? = null
    var originalJsonStr: String? = null
    var jobDesc: String? = null
    var screenCode: String? = null

    /**
     * Prefixes a label to fastjson's dump of the readable properties, including originalJsonStr.
     */
    override fun toString(): String {
        return "AMSDKUserState:" + JSON.toJSONString(this)
    }
}
