/*
 * Holds mutable per-meeting settings that other meeting code fills in and reads: ids, MCU mode,
 * context, identities and a shared CommonConfig. Only monitorScreenForCamera is closed to outside
 * writes. The HTTP client comes from OkHttpClientHolder, chosen by the usePre flag fixed at
 * construction.
 */
package com.obravex.meeting.impl.utils

import android.content.Context
import com.obravex.meeting.impl.initialize.AMSDKMeetingInitializer
import com.obravex.meeting.impl.initialize.CommonConfig
import okhttp3.OkHttpClient

class AMSDKInternalMeetingConfigs(usePre: Boolean = false) {
    var initializer: AMSDKMeetingInitializer? = null
    var meetingId: String? = null
    var roomId: Int? = null
    var appointmentId: Long? = null
    var mcu: Boolean = false
    /**
     * The setter is private and nothing in this class assigns it, so it keeps its initial true.
     */
    var monitorScreenForCamera: Boolean = true
        private set
    var context: Context? = null
    /**
     * Looked up on first read only; later reads return that same instance.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClientHolder.getOrCreateClient(usePre) }

    var masterUuid: String? = null
    var masterId: String? = null
    var tracingEnabled: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var commonConfig: CommonConfig
    var meetingTag: String? = null
    var uuid: String? = null

    override fun toString(): String {
        return "AMSDKMeetingConfigs(mcu=${mcu}, Uuid=$uuid, roomId=${roomId}, appointmentId=${appointmentId}, " +
                "meetingId=${meetingId}, " +
                "" +
                " monitorScreenForCamera=${monitorScreenForCamera}, " +
                " masterId=${masterId}, masterUUID=${masterUuid}" +
                "')"
    }

}
