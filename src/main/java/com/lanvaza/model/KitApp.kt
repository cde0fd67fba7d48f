/*
 * Serializable app entry whose featureId comes from the path query parameter of rawUrl, mapping
 * known sections to fixed ids and otherwise falling back to extensionId.
 */
package com.lanvaza.model

import android.net.Uri
import com.lanvaza.utils.LogUtils
import java.io.Serializable

data class KitApp(
        var appId: String? = null,
        var extensionId: String? = null,
        var name: String? = null,
        var avatarUrl: String? = null,
        var url: String? = null,
        var rawUrl: String? = null,
        var mode: String? = null
) : Serializable {

    val featureId: String
        get() {
            // Any exception while parsing is logged and treated as an empty path.
            val path: String = try {
                Uri.parse(rawUrl)?.getQueryParameter("path") ?: ""
            } catch (e: Exception) {
                LogUtils.error(KitApp::class.java.simpleName, "getFeatureId", e)
                ""
            }
            val featureId = when (path) {
                "todo" -> "todo_feature_id"
                "pan" -> "pan_feature_id"
                "workspace" -> "project_feature_id"
                "chat" -> "chat_feature_id"
                "calendar" -> "calendar_feature_id"
                "my" -> "me_feature_id"
                else -> null
            }
            // For example, ?path=chat gives chat_feature_id, while ?path=other gives extensionId,
            // or an empty string when extensionId is null.
            return featureId ?: extensionId ?: ""
        }
}
