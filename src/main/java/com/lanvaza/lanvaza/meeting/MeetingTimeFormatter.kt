/*
 * Turns a count of elapsed seconds into an hours:minutes:seconds string.
 */
package com.lanvaza.lanvaza.meeting

fun formatElapsed(elapsedSecond: Long) = formatHms(elapsedSecond)

private fun formatHms(elapsedSecond: Long): String {
    val second = elapsedSecond % 60
    val minute = elapsedSecond / 60 % 60
    // Hours wrap at 24, so 3725 gives 01:02:05 and 90000 gives 01:00:00.
    val hour = elapsedSecond / 3600 % 24
    return String.format("%02d:%02d:%02d", hour, minute, second)
}
