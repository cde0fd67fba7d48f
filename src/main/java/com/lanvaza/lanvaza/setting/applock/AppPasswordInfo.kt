/*
 * Holds one app-lock password record that Gson maps by the given JSON keys; the retry count
 * defaults to 5 and both times default to 0.
 */
package com.lanvaza.lanvaza.setting.applock

import com.google.gson.annotations.SerializedName as JsonKey
data class AppPasswordInfo(
    @field:JsonKey("password") var password: String,
    @field:JsonKey("lockIntervalTime") var lockIntervalTime: Long = 0L,
    @field:JsonKey("remainRetryTimes") var remainRetryTimes: Int? = 5,
    @field:JsonKey("nextActiveTime") var nextActiveTime: Long = 0L
)
