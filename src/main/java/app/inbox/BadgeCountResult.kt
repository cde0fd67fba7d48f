/*
 * Maps one badge count entry from JSON, holding its count and type.
 */
package app.inbox

import com.google.gson.annotations.SerializedName as JsonKey

data class BadgeCountResult(
  @JsonKey("badgeCount") val badgeCount: Int,
  @JsonKey("badgeType") private val badgeType: String?,
)
