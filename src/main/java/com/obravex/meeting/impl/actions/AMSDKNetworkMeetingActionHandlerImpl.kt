/*
 * Sends meeting control actions as requests through an optional Requester, each to a fixed path
 * with a parameter map: calling a member in, hanging up, muting audio or video, ending the
 * meeting, and fetching meeting info, client config and the ICE server list. Every request first
 * goes through requireClient or requireClientWithCallBack, which report an error to the caller
 * when there is no client and return null, so the request is skipped. Results come back through
 * wrapper callbacks that report each failure to AMSDKMonitor before passing it on. Member actions
 * and endMeeting read the shared appointmentId, which only deleteAppointment sets; before that
 * call their maps carry null for the appointment id.
 */
package com.obravex.meeting.impl.actions

import android.os.Build
import com.alibaba.fastjson.JSON
import com.obravex.meeting.api.member.AMSDKCallType
import com.obravex.meeting.impl.entity.AMSDKMeetingInfo
import com.obravex.meeting.impl.member.MeetingMember
import com.obravex.meeting.impl.utils.AMSDKMonitor
import com.obravex.meeting.impl.utils.MeetingManagerHolder
import com.obravex.meeting.impl.utils.jsonObject
import app.meeting.ActionCallback
import app.net.Callback
import app.net.Requester
import java.util.Locale

class AMSDKNetworkMeetingActionHandlerImpl(private val networkClient: Requester?) :
    MeetingActionHandler {
    private val TAG = "AMSDKNetworkMeetingAction"

    /**
     * Returns the client unchanged. When it is null, the callback, if given, gets an error first,
     * and the caller's `?.request` then does nothing. With both null, the action is dropped
     * silently.
     */
    private fun requireClient(callback: ActionCallback?): Requester? {
        if (networkClient == null && callback != null) {
            callback.onError("no validate network client")
        }
        return networkClient;
    }

    /**
     * Same rule as requireClient, for a typed Callback, reporting an empty error code.
     */
    private fun requireClientWithCallBack(callBack: Callback<*>?): Requester? {
        if (networkClient == null && callBack != null) {
            callBack.onError("", "no validate network client");
        }
        return networkClient;
    }

    /**
     * Null until deleteAppointment stores a value. Each member action then sends it as a decimal
     * string.
     */
    private var appointmentId: Long? = null

    override fun joinMeeting(client: MeetingMember, type: AMSDKCallType, callback: ActionCallback?) {
        val typeName: String;
        var callNumber: String? = null
        // EXTENSION_PHONE uses the extension number and type "extension". Every other call type
        // uses the cell phone number and "cellphone".
        if (type == AMSDKCallType.EXTENSION_PHONE) {
            callNumber = client.state?.extensionPhone;
            typeName = "extension"
        } else {
            callNumber = client.state?.cellPhone;
            typeName = "cellphone"
        }
        val requestPathBase = "/conference/api/callMeetingMember"

        requireClient(callback)?.request(
            requestPathBase, mapOf(
                "member_id" to client.state?.organization,
                "callnumber" to callNumber,
                "appointment_id" to appointmentId?.toString(),
                "member_uuid" to client.memberUuid,
                "type" to typeName
            ),
            DelegateMonitorActionCallBack(requestPathBase, callback)
        )

    }

    override fun leaveMeeting(client: MeetingMember, callback: ActionCallback?) {


        // With no current manager, `isMCU()` yields null, which is not true, so the non-MCU value
        // is sent.
        val type = if (MeetingManagerHolder.currentManager()?.isMCU() == true) {
            "ALL"
        } else {
            "Saturn,FreeSWITCH"
        }

        val requestPathBase = "/conference/api/hangUpMeetingMember"

        requireClient(callback)?.request(
            requestPathBase, mapOf(
                "member_id" to client.state?.organization,
                "appointment_id" to appointmentId?.toString(),
                "member_uuid" to client.memberUuid,
                "type" to type
            ),
            DelegateMonitorActionCallBack(requestPathBase, callback)
        )
    }

    override fun createMeeting(meetingId: String, memberUuid: String, map: Map<String, String>?, callBack: Callback<AMSDKMeetingInfo>) {
        val requestPathBase = "/conference/api/meetingInfo"
        // The caller's map is the whole parameter set; meetingId and memberUuid are not added to
        // it.
        requireClientWithCallBack(callBack)?.request(requestPathBase,
                map, DelegateCallBack(requestPathBase, callBack))
    }


    override fun fetchRoomToken(userId: String, callBack: Callback<String>?) {
        // Device names are lowercased, trimmed and have spaces and dashes turned into underscores
        val brand = Build.BRAND.lowercase(Locale.getDefault()).trim().replace(" ", "_").replace("-", "_")
        // Example: brand "Google" and model "Pixel 7-Pro" become "google" and "pixel_7_pro",
        // giving clientId "android/google/pixel_7_pro".
        val model = Build.MODEL.lowercase(Locale.getDefault()).trim().replace(" ", "_").replace("-", "_")
        val clientId = "android/" + brand + "/" + model
        val sdkVersion = "1.0.0.3"


        requireClientWithCallBack(callBack)?.request(
            "/conference/api/getClientConfig", mapOf(
                "model" to clientId,
                "version" to sdkVersion
            ), object : Callback<String>() {
                // Reports under the same "apiError" event as the shared wrappers, because this
                // inline callback replaces DelegateCallBack.
                override fun onError(errCode: String, errMsg: String?) {
                    val requestPathBase = "/conference/api/getClientConfig"
                    AMSDKMonitor.reportError(
                            "conference",
                            "apiError",
                            mapOf("errCode" to errCode, "errMsg" to errMsg, "url" to requestPathBase))
                    callBack?.onError(errCode, errMsg)
                }

                override fun onSuccess(result: String) {
                    var configStr: String? = null
                    try {
                        // A parse failure or a missing key leaves configStr null. The caller then
                        // gets an empty string through onSuccess, not an error.
                        configStr = JSON.parseObject(result).getString("mediaSDKConfig")
                    } catch (e: Exception) {
                    }
                    callBack?.onSuccess(configStr ?: "")
                }
            })
    }

    /**
     * The owner id goes out under "ownerId", and the stored appointment id under the camelCase key
     * "appointmentId", unlike the snake_case keys of the member actions.
     */
    override fun endMeeting(owerUserId: String, callback: ActionCallback?) {
        val requestPathBase = "/conference/api/v2/hangUpAll"
        requireClient(callback)?.request(
            requestPathBase, mapOf(
                "appointmentId" to appointmentId?.toString(),
                "ownerId" to owerUserId,
                "type" to "3"
            ),
            DelegateMonitorActionCallBack(requestPathBase, callback)
        )
    }

    /**
     * The status is the string "true" or "false". Only the given member uuid is sent; the member's
     * organization is not.
     */
    override fun setMute(memberUuid: String?, muted: Boolean, callback: ActionCallback?) {
        val requestPathBase = "/conference/api/muteMeetingMember"
        requireClient(callback)?.request(
            requestPathBase, mapOf(
                "member_uuid" to memberUuid,
                "appointment_id" to appointmentId?.toString(),
                "status" to muted.toString()
            ),
            DelegateMonitorActionCallBack(requestPathBase, callback)
        )
    }

    override fun setVideoMute(memberUuid: String?, muted: Boolean, callback: ActionCallback?) {
        val requestPathBase = "/conference/api/vmuteMeetingMember"
        requireClient(callback)?.request(
            requestPathBase, mapOf(
                "member_uuid" to memberUuid,
                "appointment_id" to appointmentId?.toString(),
                "status" to muted.toString()
            ),
            DelegateMonitorActionCallBack(requestPathBase, callback)
        )
    }

    /**
     * Only stores the id for later requests; no request is made here.
     */
    override fun deleteAppointment(appointmentId: Long) {
        this.appointmentId = appointmentId
    }

    /**
     * Like createMeeting, forwards the caller's map as the full parameter set and wraps the
     * callback for error reporting.
     */
    override fun submitMeetingRequest(map: Map<String, String>?, callBack: Callback<String>) {
        val requestPathBase = "/conference/gbc/getIceServerList"
        requireClientWithCallBack(callBack)?.request(requestPathBase,
                map, DelegateCallBack(requestPathBase, callBack))
    }

    /**
     * Adapts a raw Callback to ActionCallback. On success, the result payload is discarded.
     */
    internal class DelegateMonitorActionCallBack(private val apiName: String,
                                                 private val callback: ActionCallback?) :
        Callback<Any>() {
        override fun onSuccess(result: Any) {
            callback?.onSuccess();
        }

        override fun onError(errCode: String, errMsg: String?) {
            AMSDKMonitor.reportError(
                    "conference",
                    "apiError",
                    mapOf("errCode" to errCode, "errMsg" to errMsg, "url" to apiName)
            )
            // Packs the code and message into one JSON object string, because
            // ActionCallback.onError takes a single string. A null errMsg still goes into the map
            // for "msg".
            val errorMsg = jsonObject {
                put("code", errCode)
                put("msg", errMsg)
            }.toJSONString()
            callback?.onError(errorMsg);
        }
    }

    /**
     * A pass-through wrapper: success results reach the caller unchanged, and errors are reported
     * to the monitor first.
     */
    private class DelegateCallBack<T>(private val apiName: String,
                                      private val callback: Callback<T>?) :
        Callback<T>() {
        override fun onSuccess(result: T) {
            callback?.onSuccess(result);
        }

        override fun onError(errCode: String, errMsg: String?) {
            AMSDKMonitor.reportError(
                    "conference",
                    "apiError",
                    mapOf("errCode" to errCode, "errMsg" to errMsg, "url" to apiName)
            )
            callback?.onError(errCode, errMsg)
        }
    }
}
