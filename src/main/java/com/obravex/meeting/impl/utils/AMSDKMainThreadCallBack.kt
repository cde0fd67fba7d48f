/*
 * Relays meeting callbacks from any thread to listener on the Android main thread. Each callback
 * method except onMeetingJoined first checks acceptingCallbacks; an accepted call wraps its
 * arguments in a CallBackMsg, adds it to a thread-safe queue and posts an empty message to a
 * main-looper Handler. The handler drains the whole queue in order, so one posted message may
 * deliver several entries and later messages find the queue empty.
 */
package com.obravex.meeting.impl.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.obravex.meeting.api.AMSDKErrorCode
import com.obravex.meeting.api.AMSDKFinishCode
import com.obravex.meeting.api.AMSDKMeetingCallback
import com.obravex.meeting.api.AMSDKMeetingStatus
import com.obravex.meeting.api.member.AMSDKClientListEvent
import com.obravex.meeting.api.member.AMSDKMeetingClient
import com.obravex.meeting.api.member.AMSDKStatusEvent
import com.obravex.meeting.impl.loggor.AMSDKLogger
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

internal class AMSDKMainThreadCallBack : AMSDKMeetingCallback {
    /**
     * Read afresh for every queued entry, so replacing or clearing it takes effect from the next
     * entry; while it is null, entries are still removed from the queue and dropped.
     */
    var listener: AMSDKMeetingCallback? = null

    /**
     * Volatile so that a stopCallbacks call on one thread is seen by callbacks arriving on others;
     * nothing here sets it back to true, so stopping lasts for this instance.
     */
    @Volatile
    private var acceptingCallbacks = true

    /**
     * Entries queued before stopCallbacks are still delivered, because the flag is checked only
     * when adding.
     */
    private val pendingMessages: Queue<CallBackMsg> = LinkedBlockingQueue()

    // Delivers all queued callbacks on the main thread
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        var data = pendingMessages.poll()
        // Loops until poll returns null, which also covers messages posted for entries an earlier
        // pass has already delivered.
        while (data != null) {
            val listener = listener
            // An unrecognised type ends this pass early; the entries behind it stay queued until
            // the next posted message.
            when (data.type) {
                1 -> listener?.onMeetingJoined()
                // The non-null assertion holds because only onStreamStatusChanged and
                // onClientStatusChanged create type 2 and type 7 entries, and both always pass a
                // client.
                2 -> listener?.onStreamStatusChanged(data.client!!, data.streamActive)
                3 -> listener?.onMeetingFinished(data.finishCode, data.message)
                4 -> listener?.onChannelMessage(data.channelMessage)
                5 -> listener?.onError(data.errorCode, data.message)
                6 -> listener?.onClientListChanged(data.clients, data.listEvent)
                7 -> listener?.onClientStatusChanged(data.client!!, data.statusEvent)
                8 -> listener?.onClientStatusUpdate()
                9 -> listener?.onMeetingStatusChanged(data.meetingStatus)
                else -> return@Callback true
            }
            data = pendingMessages.poll()
        }
        true
    })

    /**
     * Affects only later calls; onMeetingJoined does not consult the flag and keeps queuing.
     */
    fun stopCallbacks() {
        AMSDKLogger.logDebug("AMSDKThreadCallBack", "stop meeting callback")
        acceptingCallbacks = false
    }

    override fun onClientStatusUpdate() {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 8))
        // The handler callback never reads the message's what value; each post only triggers a
        // drain of the queue.
        handler.sendEmptyMessage(1111)
    }

    override fun onChannelMessage(msg: String) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip channel message callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 4, channelMessage = msg))
        handler.sendEmptyMessage(1111)
    }

    override fun onMeetingStatusChanged(status: AMSDKMeetingStatus) {
        // Logged before the flag check, so the status appears in the log even when the callback is
        // then skipped.
        AMSDKLogger.logDebug("AMSDKThreadCallBack", "onMeetingStatusChanged:$status")
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 9, meetingStatus = status))
        handler.sendEmptyMessage(1111)
    }

    override fun onError(code: AMSDKErrorCode, message: String?) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip error callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 5, errorCode = code, message = message))
        handler.sendEmptyMessage(1111)
    }

    override fun onMeetingJoined() {
        pendingMessages.add(CallBackMsg(type = 1))
        handler.sendEmptyMessage(1111)
    }

    override fun onClientStatusChanged(client: AMSDKMeetingClient, event: AMSDKStatusEvent) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 7, client = client, statusEvent = event))
        handler.sendEmptyMessage(1111)
    }

    override fun onClientListChanged(list: List<AMSDKMeetingClient>, event: AMSDKClientListEvent) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip client list callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 6, clients = list, listEvent = event))
        handler.sendEmptyMessage(1111)
    }

    override fun onStreamStatusChanged(client: AMSDKMeetingClient, streamActive: Boolean) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip stream status change callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 2, client = client, streamActive = streamActive))
        handler.sendEmptyMessage(1111)
    }

    override fun onMeetingFinished(code: AMSDKFinishCode, message: String?) {
        if (!acceptingCallbacks) {
            AMSDKLogger.logDebug("AMSDKThreadCallBack", "skip meeting finish callback after stop callback")
            return
        }
        pendingMessages.add(CallBackMsg(type = 3, finishCode = code, message = message))
        handler.sendEmptyMessage(1111)
    }

    /**
     * One class carries the arguments of every callback; type selects the listener method, and
     * only the fields that method uses are set while the rest keep their defaults.
     */
    private class CallBackMsg(
        val type: Int = 0,
        val client: AMSDKMeetingClient? = null,
        val streamActive: Boolean = false,
        val finishCode: AMSDKFinishCode = AMSDKFinishCode.SIGNALING_ERROR,
        val errorCode: AMSDKErrorCode = AMSDKErrorCode.UNEXPECTED_STATUS,
        val message: String? = null,
        val channelMessage: String = "",
        val clients: List<AMSDKMeetingClient> = emptyList(),
        val listEvent: AMSDKClientListEvent = AMSDKClientListEvent.EVENT_INIT,
        val statusEvent: AMSDKStatusEvent = AMSDKStatusEvent.STATUS_STREAM_READY,
        val meetingStatus: AMSDKMeetingStatus = AMSDKMeetingStatus.STATUS_IDLE
    )
}
