package api.badge.request

import a4.c_2
import java.util.Date

/**
 * toggle is always present; until may be null.
 */
data class SnoozeReq(
    @c_2("toggle") val toggle: Boolean,
    @c_2("until") val until: Date?
)
