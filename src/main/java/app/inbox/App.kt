/*
 * Holds one app record read from JSON by Gson, with each property bound to the key named in its
 * annotation.
 */
package app.inbox

import com.google.gson.annotations.SerializedName as JsonKey
import com.lanvaza.notifications.entity.PushRule

data class App(
  @JsonKey("name") val name: String?,
  @JsonKey("appId") val appId: String?,
  @JsonKey("defaultTags") private val defaultTags: List<String>?,
  @JsonKey("rules") private val rules: List<PushRule>?,
)
