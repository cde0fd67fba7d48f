/*
 * Turns a push message body written as JSON text into NotificationData. The title is read from the
 * top level, and the other fields come from the exts object, or from the top level when exts is
 * absent.
 */
package com.lanvaza.push

import android.content.Context
import android.content.Intent

import app.core.MessageLogic
import app.notification2.NotificationData

import org.json.JSONException
import org.json.JSONObject

object PushMessageParser {

    fun parse(context: Context, message: String, originIntent: Intent): NotificationData? {
        // Invalid JSON throws here, outside the try below.
        val json = JSONObject(message)
        val exts = try {
            json.optJSONObject("exts") ?: json
        } catch (e: JSONException) {
            null
        }
        val title = json.optString("title")
        return exts?.run {
            val description = optString("description")
            val objectId: String = optString("_objectId")
            var objectType: String = optString("objectType")
            val objectSubType: String = optString("objectSubType")
            val badge = optInt("badge")
            val identifier = optString("identifier")
            //待办声明类型
            if ("system" == objectType && MessageLogic.isTodoReminder(identifier)) {
                objectType = "todo"
            }
            NotificationData(context, title, description, objectId, objectType, objectSubType, badge, true, originIntent)
        }
    }
}
