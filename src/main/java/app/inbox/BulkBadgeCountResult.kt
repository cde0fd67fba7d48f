package app.inbox

import json.JsonKey

/**
 * result may be null as well as empty; check both.
 */
data class BulkBadgeCountResult(
  @JsonKey("result") val result: List<BadgeCountResult>?,
)
