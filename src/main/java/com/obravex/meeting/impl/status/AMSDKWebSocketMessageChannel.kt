/*
 * Keeps an OkHttp WebSocket open to a status server and routes each parsed reply either to the
 * one-shot callback stored under its requestId or, when none matches, to every registered
 * StatusListener. connect opens the socket. A server close with code 1..3999 reopens it at once
 * through release. A failure reopens it after 3 seconds while retry is enabled. reset starts a
 * 30-second keepalive loop, and a generation counter lets reset and disconnect end older loops.
 * disconnect turns retry off, drops pending callbacks and closes with 4999, a code outside the
 * reconnect range.
 */
package com.obravex.meeting.impl.status

import android.text.TextUtils
import app.log.AppLogger
import com.alibaba.fastjson.JSON
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.Tasks
import com.obravex.meeting.impl.utils.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.UUID

class AMSDKWebSocketMessageChannel(private val okHttpClient: OkHttpClient?, private val url: String?,
                                   private val selfMemberUuid: String, private val token: String? = null) : StatusClient {
    /**
     * Time of the last keepalive in milliseconds; starting at 0 makes the first check send at once
     * if connected.
     */
    private var lastHeartBeatTime: Long = 0

    private var webSocket: WebSocket? = null
    /**
     * Set true only in onOpen and cleared on close, failure and disconnect; keepalives are sent
     * only while it is true.
     */
    private var connected = false

    /**
     * Read when the delayed failure handler fires, so a disconnect during the 3-second wait turns
     * the retry into a disconnect.
     */
    private var retryEnabled = true
    private var reconnectCount = 0

    /**
     * Pending sendMessage callbacks keyed by requestId, always touched under its own lock because
     * replies arrive on the socket's callback thread.
     */
    private var _callbacks: HashMap<String, ChannelEventListener> = HashMap()

    /**
     * Each keepalive loop captures this value; when reset or disconnect bumps it from 2 to 3, the
     * loop holding 2 stops at its next tick.
     */
    @Volatile
    private var heartBeatGeneration = 0
    /**
     * Remembers that reset was called, so a later connect restarts keepalives even after
     * disconnect ended the loop.
     */
    @Volatile
    private var heartBeatWanted = false

    /**
     * Only read in onClosed for codes outside 1..3999, so disconnect(false) keeps the 4999 close
     * from reaching observers.
     */
    private var notifyObservers = true
    /**
     * Insertion-ordered set, so adding the same listener twice still leaves one entry.
     */
    private val observers: MutableCollection<StatusListener> = Collections.synchronizedCollection(
            LinkedHashSet<StatusListener>()
    )

    init {
        AppLogger.printDebug("AMSDKWSMessageChannel", "create AMSDKWebSocketMessageChannel")
    }

    companion object {
        private const val TAG = "AMSDKWSMessageChannel"
    }

    /**
     * If building the request throws, as for a malformed url, every observer gets onClosed and
     * null tells connectSocket not to open anything.
     */
    private fun buildRequest(): Request? {
        try {
            val finalUrl = url
            return Request.Builder().url(finalUrl).build()
        } catch (e: Exception) {
            for (listener in observers) {
                listener.onClosed("server url is wrong $url")
            }
        }
        return null
    }

    private fun notifyConnected() {
        connected = true
        for (listener in observers) {
            listener.onConnected()
        }
    }

    /**
     * With a null client observers are told, and the null-checked newWebSocket call below then
     * sets webSocket to null.
     */
    private fun connectSocket() {
        AppLogger.printDebug(TAG, "start connect $url")
        if (okHttpClient == null) {
            for (listener in observers) {
                listener.onClosed("okhttp client not set")
            }
        }
        val request = buildRequest()
        if (request != null) {
            webSocket = okHttpClient?.newWebSocket(request, object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    AppLogger.printDebug(TAG, "server closed, code: $code, reason: $reason "+notifyObservers)
                    // close codes 1..3999 trigger a reconnect, any other code is reported to the observers
                    if (1 <= code && 3999 >= code) {
                        // release calls connectSocket directly, so this reconnect has no delay,
                        // unlike the failure path.
                        reconnectCount++
                        release()
                    } else {
                        if (notifyObservers) {
                            for (listener in observers) {
                                listener.onClosed(reason)
                            }
                        }
                    }
                    // Cleared after either branch, so keepalives pause until the next onOpen.
                    connected = false
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    AppLogger.printErrorWithThrowable(TAG, "on Failure", t)
                    AMSDKMonitor.recordProgress("meeting.meetingSignaling", 0, false)
                    val errParams: MutableMap<String, String> = HashMap()
                    errParams["mtype"] = "main"
                    errParams["errMsg"] = "wss  failed, ${t.message}"
                    errParams["errCode"] = "314"
                    errParams["level"] = "warn"
                    AMSDKMonitor.reportError("conference", "signalError", errParams)

                    connected = false
                    // The retry is scheduled only when someone is listening; with no observers the
                    // socket stays down until connect is called.
                    if (observers.isNotEmpty()) {
                        Tasks.postDelayed({
                            if (retryEnabled) {
                                reconnectCount++
                                release()
                            } else {
                                // disconnect(true) here also re-enables observer notification for
                                // the close that follows.
                                disconnect(true)
                            }
                        }, 3 * 1000)
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    AppLogger.printDebug(TAG, "onMessage $text")
                    if (TextUtils.isEmpty(text)) {
                        return
                    }
                    val response = JSON.parseObject(text, AMSDKWSMessageResponse::class.java)
                    // Removing the entry means a callback fires at most once; a second reply with
                    // the same requestId goes to the observers.
                    val callback = synchronized(_callbacks) { _callbacks.remove(response.requestId) }
                    callback?.apply {
                        // Code 200 passes data, or body when data is null, to onUserEvent; any
                        // other code, such as 403, goes to onChannelEvent as "403" with an empty
                        // message when responseMsg is null.
                        if (response.responseCode == 200) {
                            onUserEvent(response.data ?: response.body)
                        } else {
                            onChannelEvent(response.responseCode.toString(), response.responseMsg ?: "")
                        }
                        // Leaves onMessage, so a reply matched to a callback never reaches the
                        // observers.
                        return
                    }
                    try {
                        // Iterates a copy taken under the lock so listeners may add or remove
                        // themselves while being called; an exception from one stops delivery to
                        // the rest and is only logged.
                        for (listener in synchronized(observers) { observers.toList() }) {
                            listener.onMessage("", response, "websocket")
                        }
                    } catch (e: Exception) {
                        AppLogger.printErrorWithThrowable(TAG, "on message error $text", e)
                    }
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    AppLogger.printDebug(TAG, "onOpen")
                    AMSDKMonitor.recordProgress("meeting.meetingSignaling", 0, true)

                    // A successful open clears the attempt count before observers hear of the
                    // connection.
                    reconnectCount = 0
                    notifyConnected()
                }
            })
        }
    }

    private fun heartBeatIfDue() {
        val now = System.currentTimeMillis()
        // Example: after a beat at T, a reset at T+10000 skips sending, and the loop's next tick
        // at T+40000 sends.
        if (now - lastHeartBeatTime >= 30 * 1000L) {
            if (connected) {
                lastHeartBeatTime = now
                // This id serves as both requestId and traceId, and no callback is stored for it,
                // so any reply carrying it goes to the observers.
                val uuid = UUID.randomUUID().toString()
                val msg = jsonObject {
                    put("body", obj {
                        put("type", "keepalive")
                        put("token", token)
                        put("version", "1.0.0.3")
                    })
                    put("bornTime", System.currentTimeMillis())
                    put("from", obj {
                        put("clientType", "mediaSDK")
                        put("sessionId", selfMemberUuid)
                        put("version", "1.0.0.3")
                    })
                    put("messageId", UUID.randomUUID().toString())
                    put("messageType", "info")
                    put("requestId", uuid)
                    put("to", obj {
                        put("sessionId", "system")
                    })
                    put("topic", "media")
                    put("traceId", uuid)
                    put("version", "1.0.0.3")
                }.toJSONString()
                sendText(msg)
            }
        }
        // Reschedules itself every 30 seconds whether or not a beat was sent, until a later
        // reset or disconnect ends this loop.
        val generation = heartBeatGeneration
        Tasks.runDelayed({
            if (generation == heartBeatGeneration) {
                heartBeatIfDue()
            }
        }, 30 * 1000)
    }

    /**
     * The contains check only avoids the log line, since the set already ignores duplicates.
     */
    override fun addListener(listener: StatusListener?) {
        listener?.apply {
            if (!observers.contains(this)) {
                AppLogger.printDebug(TAG, "addChannelObserver ${this.hashCode()}")
                observers.add(this)
            }
        }
    }

    override fun removeListener(listener: StatusListener?) {
        AppLogger.printDebug(TAG, "removeChannelObserver ${listener?.hashCode() ?: 0}")
        listener?.apply {
            observers.remove(this)
        }
    }

    override fun sendMessage(body: AMSDKChannelMsgBody, callback: ChannelEventListener?) {
        // With no socket nothing is sent and the callback is never stored, so it is never called.
        webSocket?.apply {
            val uuid = UUID.randomUUID().toString()
            val msg = jsonObject {
                put("messageType", body.msgType)
                put("messageId", UUID.randomUUID().toString())
                put("requestId", uuid)
                put("topic", body.topic)
                put("from", obj {
                    put("sessionId", selfMemberUuid)
                })
                put("to", obj {
                    put("sessionId", "system")
                })
                put("body", body.content)
            }.toJSONString()
            // Stored before send so that a reply arriving at once on the socket thread finds its
            // callback.
            callback?.apply {
                synchronized(_callbacks) { _callbacks[uuid] = this }
            }
            AppLogger.printDebug(TAG, "sendMsg for callback:$msg")
            send(msg)
        }
    }

    override fun connect() {
        AMSDKMonitor.recordProgress("meeting.meetingSignaling")
        // Turns retry back on and clears the count that disconnect and earlier attempts left
        // behind.
        retryEnabled = true
        reconnectCount = 0
        connectSocket()
        // Keepalives restart only if reset was called at some point before.
        if (heartBeatWanted) {
            reset()
        }
    }

    override fun reset() {
        heartBeatWanted = true
        // Bumping the generation first ends any pending loop, so only the loop started here keeps
        // rescheduling.
        heartBeatGeneration++
        heartBeatIfDue()
    }

    override fun disconnect(notify: Boolean) {
        notifyObservers=notify
        connected = false
        retryEnabled = false
        heartBeatGeneration++
        synchronized(_callbacks) { _callbacks.clear() }
        // 4999 is outside 1..3999, so onClosed reports to observers instead of reconnecting;
        // nulling webSocket turns later sends into no-ops.
        webSocket?.close(4999, "stop websocket")
        webSocket = null
    }

    /**
     * Opens a fresh socket without touching retryEnabled or reconnectCount; the close and failure
     * handlers use it as their reconnect path.
     */
    override fun release() {
        connectSocket()
    }

    /**
     * Sends raw text with no requestId bookkeeping and does nothing when no socket is set.
     */
    fun sendText(content: String) {
        AppLogger.printDebug(TAG, "sendMsg:$content")
        webSocket?.apply {
            send(content)
        }
    }
}
