package api.badge.request

import a4.c_2

/**
 * Only appId is non-null; every other field may be left null.
 */
data class RuleReq(
    @c_2("appId") val appId: String,
    @c_2("channels") val channels: List<String>?,
    @c_2("tags") val tags: List<String>?,
    @c_2("rule") val rule: String?,
    @c_2("badgeType") val badgeType: String?,
    @c_2("restore") val restore: Boolean?,
    @c_2("priority") val priority: Int?
)
