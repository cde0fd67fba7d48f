/*
 * Builds the list of built-in home features from two parallel arrays of type names and ids,
 * dropping entries that the current build and settings mark as hidden. The list is computed on
 * first access to builtInFeatures and cached, so later changes to settings, build flags or server
 * choice do not alter it. Each Feature gets its type from the first array and its id from the same
 * index in the second, and getProjectFeature looks one up by id.
 */
package com.lanvaza.lanvaza.home

import app.image.AppConfig
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Feature
import com.lanvaza.lanvaza.client.ServerLocationConfig

object BuiltInFeaturesProvider {

    private val featureTypes = arrayOf("TYPE_PROJECT_FEATURE", "TYPE_TODO", "TYPE_ME_FEATURE",
            "TYPE_INBOX_FEATURE", "TYPE_CHAT_FEATURE", "TYPE_CALENDAR_FEATURE", "TYPE_VIDEO_MEETING", "TYPE_HISTORY")

    private val featureIds = arrayOf("project_feature_id", "todo_feature_id", "me_feature_id", "inbox_feature_id",
            "chat_feature_id", "calendar_feature_id", "video_meeting_id", "history_feature_id")

    /**
     * Because of lazy, the meeting setting, grayscale flag and server location are read only once,
     * at first use.
     */
    val builtInFeatures by lazy {
        featureTypes.filterNot {
            // Video meeting is dropped only when the meeting setting is off, and history is
            // dropped only outside mainline builds.
            isMeetingHidden(it) || isHistoryHidden(it)
        }.map { featureType ->
            Feature().apply {
                this.featureType = featureType
                // ids run parallel to featureTypes, not to the filtered list
                id = featureIds[featureTypes.indexOf(featureType)]
            }
        }.filter {
            if (!ServerLocationConfig.isSecondServer() && !(isTodoHidden() || !AppConfig.isMainline())) true
            else it.id != "todo_feature_id"
        }
    }

    @JvmStatic
    fun getProjectFeature(): Feature? = builtInFeatures.find { it.id == "project_feature_id" }

    private fun isMeetingHidden(type: String) = type == "TYPE_VIDEO_MEETING"
            && !DefaultAppSettingProvider.getInstance().setting.enableMeeting

    private fun isHistoryHidden(type: String) = type == "TYPE_HISTORY" && !AppConfig.isMainline()

    private fun isTodoHidden() = !GrayscaleFeatures.isPersonalWorkspaceEnabled && AppConfig.isMainline()
}
