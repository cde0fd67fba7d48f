/*
 * Reuses the base client message bridge unchanged, overriding only the logTag string it exposes.
 */
package com.obravex.meeting.impl.status

class AMSDKInternalWSMessageBridge(msgChannel: StatusClient, appointmentId: Long, listener: StatusCallback?)
    : AMSDKBaseClientMessageBridge(msgChannel, appointmentId, listener) {
    override val logTag: String
        get() = "AMSDKInternalWSMessage"
}
