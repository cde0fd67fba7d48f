/*
 * Turns a project scene config change message into a ChangeProjectSceneConfigEvent carrying the
 * config id and the parsed delta.
 */
package com.lanvaza.lanvaza.snapper

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.response.ProjectSceneConfigDelta
import com.lanvaza.lanvaza.snapper.event.ChangeProjectSceneConfigEvent
import com.lanvaza.lanvaza.snapper.parser.MessageParser

class ChangeProjectSceneConfig : MessageParser() {
    override fun parse(message: Message?): List<Any> {
        val list = arrayListOf<Any>()
        // A missing message, missing data or a false data.isJsonObject gives an empty list, not an error.
        if (message == null) return list
        val data = message.data
        if (data == null || !data.isJsonObject) return list
        // The config id is taken from the message intent through MessageIntent.stripId.
        val configId = MessageIntent.stripId(message.intent)
        val sceneConfig = gson.fromJson(data, ProjectSceneConfigDelta::class.java)
        // A delta equal to ProjectSceneConfigDelta.EMPTY produces no event, leaving the list
        // empty.
        if(ProjectSceneConfigDelta.EMPTY != sceneConfig) {
            list.add(ChangeProjectSceneConfigEvent(configId,sceneConfig))
        }
        return list
    }
}
