/*
 * Holds one tracking event, which is sent either as Gson JSON under the annotated keys or as a
 * flat string map built by toMap.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class TrackData(
    val eventName: String,
    val imei: String,
    @SerializedName("androidid")
    val androidId: String,
    val userKey: String?,
    @SerializedName("organizationid")
    val organizationId: String?,
    @SerializedName("ts")
    val timestamp: Long
) {
    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["eventName"] = eventName
        map["imei"] = imei
        map["androidid"] = androidId
        // A null userKey or organizationId leaves its key out of the map.
        userKey?.let {
            map.put("userKey", it)
        }
        organizationId?.let {
            map.put("organizationid", it)
        }
        // The key here is timestamp, not the ts name Gson uses, and the value is the decimal
        // string.
        map["timestamp"] = timestamp.toString()
        return map
    }
}
