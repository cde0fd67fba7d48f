/*
 * Gson-mapped Serializable plan record whose checks compare objectType, status and expired against
 * the clock at call time, so results change once expiry passes.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.Date

data class Plan(
        // 用户计划状态，可以为 free, trial 和 paid
        @JsonKey("status")
        var status: String? = null,
        // 用户计划付费状态有效期
        @JsonKey("expired")
        var expired: Date? = null,
        // 用户组织所含有的用户数量不论为 trial / paid / free，均有人数限制
        @JsonKey("membersCount")
        var membersCount: Int = 0,
        // paid/trial/free 可以停留在用户态和组织态
        @JsonKey("objectType")
        var objectType: String? = null,
        @JsonKey("isExpired")
        var isExpired: Boolean = false,
        // 标识组织态特殊计划:org:0 - 免费组织版；org:1 - 买断版
        @JsonKey("payType")
        var payType: String? = null
) : Serializable {
    companion object {
        const val TYPE_USER = "user"
        const val STATUS_TRIAL = "trial"
        const val STATUS_PAID = "paid"
        const val TYPE_ORG = "organization"
        const val STATUS_FREE = "free"
        const val PAY_TYPE_FREE = "org:0"
        const val PAY_TYPE_BUY_OUT = "org:1"
        const val PAY_TYPE_PROFESSIONAL = "org:2"
        const val STATUS_4990 = "4990"
        const val PAY_TYPE_NORMAL = ""
        const val MAX_MEMBER_COUNT = 9999
    }

    /**
     * A trial always counts as standard; a paid user plan counts only after the current time
     * passes expired, so paid with expired yesterday gives true.
     */
    fun isUserStandard(): Boolean {
        return objectType == TYPE_USER
                && (status == STATUS_TRIAL || (status == STATUS_PAID && Date().after(expired)))
    }

    /**
     * True only while the current time is strictly before expired, the opposite of the paid branch
     * above.
     */
    fun isUserPro(): Boolean {
        return objectType == TYPE_USER
                && (status == STATUS_PAID && Date().before(expired))
    }

    fun isOrg(): Boolean {
        return objectType == TYPE_ORG
    }

    fun isUser(): Boolean {
        return objectType == TYPE_USER
    }

    /**
     * Free organization plans are available without reading expired; any other status needs the
     * current time to be before it.
     */
    fun isOrgAvailable(): Boolean {
        return objectType == TYPE_ORG
                && (status == STATUS_FREE || Date().compareTo(expired) < 0)
    }

    /**
     * Strict comparison: 9999 members is not over the limit, but 10000 is.
     */
    fun isMemberCountExceed() = membersCount > MAX_MEMBER_COUNT
}
