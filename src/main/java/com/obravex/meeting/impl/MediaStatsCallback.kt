/*
 * Turns a WebRTC stats result into one JSON object and passes it to the stats callback through the
 * task scheduler. A failed or empty result posts an error action instead. Ssrc reports go into
 * "audio" or "video" arrays by media type, and each one is tagged with the direction its byte
 * counters show. VideoBwe reports are stored under their type name, and all other report types are
 * dropped.
 */
package com.obravex.meeting.impl

import android.text.TextUtils
import app.log.AppLogger
import app.meeting.StatsCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.obravex.mediasdk.connection.AMRTCStatsCallback
import com.obravex.meeting.impl.utils.Tasks
import org.webrtc.StatsReport

class MediaStatsCallback(val manager: AMSDKMeetingManagerImpl, val callback: StatsCallback) : AMRTCStatsCallback {
    override fun onCompleted(isSuccess: Boolean, reports: Array<StatsReport>?) {
        if (!isSuccess || reports!!.isEmpty()) {
            Tasks.TaskScheduler.post(MediaStatsErrorAction(this))
            return
        }
        val result = JSONObject()
        // ssrc reports are grouped by media type, bandwidth estimation is kept under its report type
        reports.forEach { r ->
            if (TextUtils.equals("ssrc", r.type)) {
                val data = JSONObject().also { j -> manager.convertStatsValuesToMap(r.values, j) }
                // Ssrc reports with any other media type, or with none, are not added to the
                // result.
                val mediaType = data.getString("mediaType")
                if (TextUtils.equals("audio", mediaType)) {
                    // The direction comes from which byte counter is present. An audio report that
                    // has bytesSent is marked sendAudio even if it also carries bytesRecv.
                    if (data.containsKey("bytesSent")) {
                        data["sendAudio"] = true
                    } else if (data.containsKey("bytesRecv")) {
                        data["receiveAudio"] = true
                    }
                    // The array is created for the first report of its kind and reused after that,
                    // so the key holds every matching report in arrival order.
                    val audio = (result["audio"] as? JSONArray) ?: JSONArray()
                    audio.add(data)
                    result["audio"] = audio
                } else if (TextUtils.equals("video", mediaType)) {
                    if (data.containsKey("bytesRecv")) {
                        data["receiveVideo"] = true
                    }
                    val audio = (result["video"] as? JSONArray) ?: JSONArray()
                    audio.add(data)
                    result["video"] = audio
                }
            } else if ("VideoBwe" == r.type) {
                val data = JSONObject().also { j -> manager.convertStatsValuesToMap(r.values, j) }
                result[r.type] = data
            }
        }
        AppLogger.printDebug("AMSDKMeetingManager", "getMediaStats ${JSON.toJSONString(result)}")
        Tasks.TaskScheduler.post(MediaStatsResultAction(this, result))
    }
}
