/*
 * Wraps the JSON list of badge count entries stored under result.
 */
package app.inbox

import com.google.gson.annotations.SerializedName as JsonKey

data class BulkBadgeCountResult(
  @JsonKey("result") val result: List<BadgeCountResult>?,
)
