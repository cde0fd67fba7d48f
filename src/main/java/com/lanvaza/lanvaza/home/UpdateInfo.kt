package com.lanvaza.lanvaza.home

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A published version (UpdateUtil.fetchUpdateInfo, UpgradeVersionInfo.update): its build number,
 * compared with the installed one (UpdateLogic.checkForUpdate), and the text the update
 * notification shows.
 */
data class UpdateInfo(
    @JsonKey("version") val version: Long,
    @JsonKey("description") val description: String?
)
