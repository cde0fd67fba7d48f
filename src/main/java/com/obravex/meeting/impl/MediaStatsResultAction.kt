/*
 * Scheduled task that passes the finished stats JSON object to the stats callback's onSuccess.
 */
package com.obravex.meeting.impl

import com.alibaba.fastjson.JSONObject

class MediaStatsResultAction(private val owner: MediaStatsCallback, private val result: JSONObject) : () -> Unit {
    override fun invoke() {
        owner.callback.onSuccess(result)
    }

}
