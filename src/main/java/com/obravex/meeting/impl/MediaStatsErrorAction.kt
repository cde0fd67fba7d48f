/*
 * Scheduled task that tells the stats callback the stats request failed.
 */
package com.obravex.meeting.impl

class MediaStatsErrorAction(private val owner: MediaStatsCallback) : () -> Unit {
    override fun invoke() {
        owner.callback.onFailed()
    }

}
