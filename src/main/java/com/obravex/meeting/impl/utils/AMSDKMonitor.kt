/*
 * Builds tracked events enriched with the current meeting, device and network context, and times
 * join stages. init and resetForMeeting set the meeting identity used by every event.
 * recordProgress pairs start and end calls into stage records, and reportJoinProcess sends them as
 * one event and then clears them. All state lives in a singleton object with no locking.
 */
package com.obravex.meeting.impl.utils

import android.os.Build
import app.log.AppLogger
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

internal object AMSDKMonitor {

    private var roomId: String? = null
    private var meetingId: String? = null
    private var memberUuid: String? = null
    private var srflxIp: String? = null
    private var sessionId: String? = null
    private var meeting: String? = null
    private var employeeId: String? = null
    private var userName: String? = null
    /**
     * Set by the first recordProgress after a reset, and zeroed again by reportJoinProcess.
     */
    private var startTime: Long = 0L

    /**
     * Finished stages waiting for reportJoinProcess; created on the first completed pair.
     */
    private var progressRecords: LinkedList<ProgressRecord>? = null
    /**
     * Open stages keyed by progress name, holding the time passed to their first call.
     */
    private var progressStartTimes: HashMap<String, Long>? = null
    /**
     * When false, recordProgress ignores calls, but events are still reported.
     */
    private var enabled: Boolean = true

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)

    @JvmStatic
    fun reportAction(module: String, event: String, params: Map<String, String>?) {
        AppLogger.trackEvent(
            module,
            event,
            buildEventParams("Action", params)
        )
    }

    @JvmStatic
    fun reportError(module: String, event: String, params: Map<String, String>?) {
        AppLogger.trackEvent(
            module,
            event,
            buildEventParams("Error", params)
        )
    }

    @JvmStatic
    fun reportEvent(module: String, event: String, params: Map<String, String>?, mergeParams: Boolean = true) {
        AppLogger.trackEvent(
            module,
            event,
            buildEventParams("Event", params, mergeParams)
        )
    }

    /**
     * Does nothing when no stage has finished, including when no stage was ever recorded.
     */
    fun reportJoinProcess() {
        progressRecords?.let { records ->
            if (records.isEmpty()) {
                return
            }
            // Duration runs from the first recordProgress call to now. For example, stages
            // starting at 1000 and reported at 4000 give 3000.
            reportEvent(
                "conference",
                "meetingStage",
                mapOf("stages" to jsonObject {
                    "duration" to System.currentTimeMillis() - startTime
                    "stages" to records
                }.toJSONString())
            )
            // Clearing the records and zeroing startTime lets the next recordProgress start a
            // fresh timeline. Unfinished entries in progressStartTimes are kept.
            records.clear()
            startTime = 0
        }
    }

    /**
     * Caller params go in first, so any key below with the same name overwrites the caller's
     * value. The linked map keeps the caller's key order.
     */
    private fun buildEventParams(topic: String?, params: Map<String, String>?, mergeParams: Boolean = true): Map<String, String?> {
        val eventParams: MutableMap<String, String?> = linkedMapOf()
        params?.let{
            eventParams.putAll(it)
        }
        // With mergeParams false, only the topic is skipped; every other key is still added.
        if (mergeParams) {
            eventParams["topic"] = topic
        }
        eventParams["time"] = timeFormat.format(System.currentTimeMillis())
        eventParams["roomId"] = roomId
        eventParams["meeting"] = meeting
        eventParams["meetingId"] = meetingId
        eventParams["memberUUid"] = memberUuid
        eventParams["sessionId"] = sessionId
        // Publisher identity is resolved lazily and cached once found
        if (userName == null) {
            val publisherClient = OkHttpClientHolder.getMeetingManager2()?.publisherClient
            userName = publisherClient?.name
            employeeId = publisherClient?.userId
        }
        val meetingManager2 = OkHttpClientHolder.getMeetingManager2()
        val meetingConfigs = meetingManager2?.meetingConfigs
        // The reporter is the master id from the current meeting configs, or null when either the
        // manager or its configs are absent.
        val reporter = if (meetingManager2 != null && meetingConfigs != null) {
                meetingConfigs.masterId
            } else {
                null
            }
        eventParams["reporter"] = reporter
        eventParams["employeeId"] = employeeId
        eventParams["userName"] = userName
        eventParams["srflxIpA"] = srflxIp
        eventParams["ip"] = AMSDKSystemUtils.getCachedIpAddress()
        val os = Build.VERSION.SDK_INT
        eventParams["deviceModel"] = "os:${os},brand:${Build.BRAND},model:${Build.MODEL}"
        eventParams["os"] = os.toString()
        eventParams["networkType"] = AMSDKSystemUtils.getNetworkType(
            OkHttpClientHolder.getMeetingManager2()?.meetingConfigs?.context
        )
        eventParams["timeZone"] = TimeZone.getDefault().displayName
        return eventParams
    }

    fun setEnabledFlag(enabled: Boolean) {
        this.enabled = enabled;
    }

    /**
     * Unlike init, this keeps sessionId, srflxIp, user identity and any pending stages.
     */
    fun resetForMeeting(meetingId: String?) {
        this.roomId = null;
        this.meetingId = meetingId;
        this.memberUuid = null;
        this.meeting = null;
    }

    @JvmStatic
    fun init(roomId: String?, meetingId: String?, memberUuid: String?, mcu: Boolean) {
        this.roomId = roomId
        this.meetingId = meetingId
        this.memberUuid = memberUuid
        this.meeting = if (mcu) {
            "mcumeeting"
        } else {
            "saturnmeeting"
        }
    }

    // The first call for a progress name stores its start time, the second one records the finished stage
    fun recordProgress(progress: String, time: Long = System.currentTimeMillis(), result:Boolean = true) {
        // For example, recordProgress("join", 1000) stores 1000. recordProgress("join", 1500) then
        // adds a record with duration 500 and start 1000 and removes the key, so a third call
        // opens a new pair.
        if (!enabled) {
            return
        }
        if (startTime == 0L) {
            // Uses the wall clock rather than the passed time, so stage times and the overall
            // duration can come from different clocks.
            startTime = System.currentTimeMillis()
        }
        if (progressStartTimes == null) {
            progressStartTimes = hashMapOf()
        }
        if (progressStartTimes!!.containsKey(progress)) {
            if (progressRecords == null) {
                progressRecords = LinkedList()
            }
            val start = progressStartTimes!!.remove(progress) ?: System.currentTimeMillis()
            progressRecords!!.add(ProgressRecord(progress, time - start, result, start))
        } else {
            progressStartTimes!![progress] = time
        }
    }

    fun updateSrflxIp(srflxIp: String?) {
        this.srflxIp = srflxIp
    }

    fun updateSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    private class ProgressRecord(val name: String, val durataion: Long, val result: Boolean, val start: Long) {

    }
}
