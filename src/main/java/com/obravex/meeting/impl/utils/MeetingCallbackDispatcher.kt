/*
 * Moves meeting listener callbacks from whatever thread raises them onto the Android main thread
 * and forwards them there to delegate. Each override except onLeft first checks active, then wraps
 * its arguments in an Event, adds it to a thread-safe queue and posts an empty message. The
 * handler callback, on the main looper, drains the queue in arrival order and calls the matching
 * delegate method. After stopDispatching, new callbacks other than onLeft are dropped, but events
 * already queued are still delivered. The delegate is read per event at delivery time, so while it
 * is null, drained events are discarded.
 */
package com.obravex.meeting.impl.utils

import android.os.Handler
import android.os.Looper
import com.obravex.meeting.api.AMSDKErrorCode
import com.obravex.meeting.api.AMSDKFinishCode
import com.obravex.meeting.api.AMSDKMeetingStatus
import com.obravex.meeting.api.member.AMSDKClientListEvent
import com.obravex.meeting.api.member.AMSDKStatusEvent
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import app.meeting.MeetingListener
import app.log.AppLogger
import meeting.MeetingMember

class MeetingCallbackDispatcher : MeetingListener {
    companion object {
        private const val EVENT_LEFT = 1
        private const val EVENT_CHANNEL_STREAM = 2
        private const val EVENT_FINISHED = 3
        private const val EVENT_CHANNEL_MESSAGE = 4
        private const val EVENT_ERROR = 5
        private const val EVENT_CLIENTLIST = 6
        private const val EVENT_CLIENT_STATUS = 7
        private const val EVENT_JOINED = 8
        private const val EVENT_MEETING_STATUS = 9
    }

    /**
     * Read on the main thread for each event as it is delivered, not when the event is queued, so
     * setting it later still receives events that are already pending.
     */
    var delegate: MeetingListener? = null
    /**
     * Volatile so that a write by stopDispatching on one thread is seen by the threads that raise
     * callbacks.
     */
    @Volatile
    private var active = true
    /**
     * Producers add from any thread and only the main-thread handler polls, so the queue must be
     * thread-safe; FIFO order keeps callbacks in the order they arrived.
     */
    private val pending: Queue<Event> = LinkedBlockingQueue()
    /**
     * One message can drain several events, so later messages may find the queue empty and simply
     * return; the message's what value is never read.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        var event = pending.poll()
        while (event != null) {
            // Copied once per event so one delivery sees a single delegate; if it is null, the
            // event is consumed without any call.
            val d = delegate
            // A type outside the listed ones ends this drain and leaves the remaining events
            // queued until the next message; every event built in this class uses a listed type.
            when (event.type) {
                EVENT_JOINED -> {
                    d?.onMeetingJoined()
                }
                EVENT_CLIENT_STATUS -> {
                    // Client status events are always built with a client, so the non-null
                    // assertion holds for events queued by onStatusChanged.
                    d?.onStatusChanged(event.client!!, event.statusEvent)
                }
                EVENT_CHANNEL_MESSAGE -> {
                    // The string queued by onClientJoined is passed back to the delegate's
                    // onClientJoined unchanged.
                    d?.onClientJoined(event.channelMessage)
                }
                EVENT_MEETING_STATUS -> {
                    d?.onStatusChanged(event.connectStatus)
                }
                EVENT_ERROR -> {
                    d?.onError(event.errorCode, event.text)
                }
                EVENT_CHANNEL_STREAM -> {
                    // Client video events are always built with a client, so the assertion holds
                    // here as well.
                    d?.onClientVideoChanged(event.client!!, event.streamReady)
                }
                EVENT_LEFT -> {
                    d?.onLeft()
                }
                EVENT_CLIENTLIST -> {
                    d?.onClientListChanged(event.clientList, event.listEvent)
                }
                EVENT_FINISHED -> {
                    d?.onMeetingFinished(event.finishCode, event.text)
                }
                else -> return@Callback true
            }
            // Polling again after each delivery lets this single message also process events
            // queued while the delegate was running.
            event = pending.poll()
        }
        true
    })

    /**
     * The same pattern as the other overrides: drop the callback once stopped, otherwise queue it
     * and wake the handler.
     */
    override fun onMeetingJoined() {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pending.add(Event(type = EVENT_JOINED))
        // The message only wakes the handler; the event data itself travels through pending.
        handler.sendEmptyMessage(0x457)
    }

    /**
     * Only blocks new events: it does not clear pending or delegate, so events already queued are
     * still delivered.
     */
    fun stopDispatching() {
        AppLogger.printDebug("AMSDKThreadCallBack", "stop meeting callback")
        active = false
    }

    override fun onStatusChanged(client: MeetingMember, event: AMSDKStatusEvent) {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_CLIENT_STATUS,
                client = client,
                statusEvent = event
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    override fun onClientJoined(msg: String) {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip channel message callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_CHANNEL_MESSAGE,
                channelMessage = msg
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    override fun onStatusChanged(status: AMSDKMeetingStatus) {
        // Logged before the active check, so a status change shows in the log even when it is
        // dropped.
        AppLogger.printDebug("AMSDKThreadCallBack", "onMeetingStatusChanged:$status")
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip client status callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_MEETING_STATUS,
                connectStatus = status
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    override fun onError(code: AMSDKErrorCode, message: String?): Unit {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip error callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_ERROR,
                errorCode = code,
                text = message
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    override fun onClientVideoChanged(client: MeetingMember, streamReady: Boolean): Unit {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip stream status change callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_CHANNEL_STREAM,
                client = client,
                streamReady = streamReady
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    /**
     * No active check here, so a left event is still queued and delivered after stopDispatching.
     */
    override fun onLeft(): Unit {
        pending.add(Event(type = EVENT_LEFT))
        handler.sendEmptyMessage(0x457)
    }

    override fun onClientListChanged(
        memberList: List<MeetingMember>,
        event: AMSDKClientListEvent
    ): Unit {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip client list callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_CLIENTLIST,
                clientList = memberList,
                listEvent = event
            )

        )
        handler.sendEmptyMessage(0x457)
    }

    override fun onMeetingFinished(code: AMSDKFinishCode, message: String?): Unit {
        if (!active) {
            AppLogger.printDebug("AMSDKThreadCallBack", "skip meeting finish callback after stop callback")
            return
        }
        pending.add(
            Event(
                type = EVENT_FINISHED,
                finishCode = code,
                text = message
            )
        )
        handler.sendEmptyMessage(0x457)
    }

    /**
     * One flat record for all event types: each constructor call sets type and only the fields
     * that type needs, and the handler reads only those, so the defaults on the other fields are
     * never delivered.
     */
    private class Event(
        val type: Int = 0,
        val client: MeetingMember? = null,
        val streamReady: Boolean = false,
        val finishCode: AMSDKFinishCode = AMSDKFinishCode.SIGNALING_ERROR,
        val errorCode: AMSDKErrorCode = AMSDKErrorCode.UNEXPECTED_STATUS,
        val text: String? = null,
        val channelMessage: String = "",
        val clientList: List<MeetingMember> = emptyList(),
        val listEvent: AMSDKClientListEvent = AMSDKClientListEvent.EVENT_INIT,
        val statusEvent: AMSDKStatusEvent = AMSDKStatusEvent.STATUS_STREAM_READY,
        val connectStatus: AMSDKMeetingStatus = AMSDKMeetingStatus.STATUS_IDLE
    ) {
        companion object
    }
}
