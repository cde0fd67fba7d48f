/*
 * Gson request body naming a consumer id and a subscription type.
 */
package api.badge.request

import com.google.gson.annotations.SerializedName

data class SubscribeReq(
    @SerializedName("consumerId") val consumerId: String,
    @SerializedName("type") val type: String
)
