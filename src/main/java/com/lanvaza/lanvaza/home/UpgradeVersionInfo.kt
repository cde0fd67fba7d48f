/*
 * Holds a build number and optional update details for upgrade checks.
 */
package com.lanvaza.lanvaza.home

import com.google.gson.annotations.SerializedName as JsonKey
data class UpgradeVersionInfo(
    @JsonKey("build") val build: Long,
    @JsonKey("update") val update: UpdateInfo?
)
