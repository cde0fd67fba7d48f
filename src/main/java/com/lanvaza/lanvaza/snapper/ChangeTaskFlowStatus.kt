/*
 * Turns a task flow status change message into a ChangeTaskFlowStatusEvent holding the status id
 * and parsed delta.
 */
package com.lanvaza.lanvaza.snapper

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.TaskFlowStatusDelta
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowStatusEvent
import com.lanvaza.lanvaza.snapper.parser.MessageParser

class ChangeTaskFlowStatus : MessageParser() {
    override fun parse(message: Message?): List<Any> {
        val list = arrayListOf<Any>()
        // A missing message, missing data or a false data.isJsonObject gives an empty list.
        if (message == null) return list
        val data = message.data
        if (data == null || !data.isJsonObject) return list
        // The status id comes from the message intent through MessageIntent.stripId.
        val statusId = MessageIntent.stripId(message.intent)
        val status = gson.fromJson(data, TaskFlowStatusDelta::class.java)
        // A delta equal to TaskFlowStatusDelta.EMPTY adds no event, so an empty list is returned.
        if(TaskFlowStatusDelta.EMPTY != status) {
            list.add(ChangeTaskFlowStatusEvent(statusId,status))
        }
        return list
    }
}
