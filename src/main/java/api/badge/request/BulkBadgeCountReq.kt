/*
 * Gson-serialized request carrying a list of badge count queries, each an app id with a tags
 * string.
 */
package api.badge.request

import com.google.gson.annotations.SerializedName

data class BulkBadgeCountReq(
    @SerializedName("body") val body: List<BadgeCountReq>
) {

    data class BadgeCountReq(
        @SerializedName("appId") val appId: String,
        @SerializedName("tags") val tags: String
    )
}
