/*
 * Gson-serialized badge rule request in which only appId is required; channels, tags, rule,
 * badgeType, restore and priority may be null, and Gson leaves null fields out by default.
 */
package api.badge.request

import com.google.gson.annotations.SerializedName

data class RuleReq(
    @SerializedName("appId") val appId: String,
    @SerializedName("channels") val channels: List<String>?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("rule") val rule: String?,
    @SerializedName("badgeType") val badgeType: String?,
    @SerializedName("restore") val restore: Boolean?,
    @SerializedName("priority") val priority: Int?
)
