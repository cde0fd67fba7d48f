/*
 * Runs the status-channel handshake for one appointment. On connect it sends a WS register message
 * carrying the token. A channel error reports a WSReconnectWarn event, then disconnects and
 * releases the channel. A user event syncs the publisher's flags, requests the member list and
 * then calls listener.onComplete. msgChannel, appointmentId and listener come from the base
 * bridge.
 */
package com.obravex.meeting.impl.status

import app.log.AppLogger
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.AMSDKObjectFactory
import com.obravex.meeting.impl.utils.jsonObject

internal class AMSDKEcologyClientMessageBridgeImpl(
    msgChannel: StatusClient,
    appointmentId: Long,
    listener: StatusCallback?,
    private var token: String?) : AMSDKBaseClientMessageBridge(msgChannel, appointmentId, listener) {

    companion object {
        private const val TAG = "AMSDKEcologyWSMessage"
    }

    override val logTag: String
        get() = TAG

    /**
     * Passes eventListener to sendMessage, so the register reply drives the rest of the handshake.
     */
    private fun registerChannelForWs(token: String?, eventListener: ChannelEventListener) {
        msgChannel.sendMessage(AMSDKChannelMsgBody(AMSDKChannelMsgBody.MSG_TOPIC_WS, "register",
            jsonObject {
                "token" to token
            }), eventListener)
    }

    /**
     * The memberlist request has no listener, so this class sees no reply; here it is called only
     * from onUserEvent, after registration.
     */
    fun startStatusEvent(){
        AppLogger.printDebug(TAG, "start send status event")
        AMSDKMonitor.recordMemberList("meeting.memberList")
        msgChannel.sendMessage(AMSDKChannelMsgBody(AMSDKChannelMsgBody.MSG_TOPIC_STATUS, "memberlist",
            jsonObject {
                "eventId" to 10001
                "appointmentId" to appointmentId
            }), null)
    }

    override fun onConnected() {
        AppLogger.printDebug(TAG, "transport on connected--")
        registerChannelForWs(token, object : ChannelEventListener {
            // On the error path, disconnect and release end this channel, and onComplete is never
            // called.
            override fun onChannelEvent(errCode: String, errMsg: String) {
                AMSDKMonitor.reportEvent("conference", "WSReconnectWarn", mapOf("warnCode" to errCode, "warnMsg" to errMsg) as Map<String, Any?>)
                disconnect()
                msgChannel.release()
            }

            override fun onUserEvent(result: String?) {
                val mgr = AMSDKObjectFactory.meetingManager
                val me = mgr?.publisherClient
                if (me != null) {
                    val video = me.isSelf
                    val audio = me.isSpeaking
                    AppLogger.printDebug(TAG, "sync publisher status, video:$video audio:$audio")
                    me.setAudioMuted(!video, null)
                    me.setHandRaised(!audio, null)
                }
                // The publisher sync runs first, and onComplete fires only after the member list
                // request has been sent.
                startStatusEvent()
                listener?.onComplete()
            }
        })
    }
}
