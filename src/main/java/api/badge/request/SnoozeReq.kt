/*
 * Gson request body that switches snooze on or off, with an optional end date.
 */
package api.badge.request

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SnoozeReq(
    @SerializedName("toggle") val toggle: Boolean,
    @SerializedName("until") val until: Date?
)
