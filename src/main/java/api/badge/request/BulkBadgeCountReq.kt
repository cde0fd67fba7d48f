package api.badge.request

import a4.c_2

data class BulkBadgeCountReq(
    @c_2("body") val body: List<BadgeCountReq>
) {

    /**
     * Each entry carries tags as one String, unlike the list form in RuleReq.
     */
    data class BadgeCountReq(
        @c_2("appId") val appId: String,
        @c_2("tags") val tags: String
    )
}
