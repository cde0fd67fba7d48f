/*
 * Builds a ChangeTaskFlowEvent from the message data read as a TaskFlowDelta, and gives it the id
 * that MessageIntent.stripId takes from the intent.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.taskflow.TaskFlowDelta
import com.lanvaza.lanvaza.snapper.MessageIntent
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowEvent

class ChangeTaskFlowParser : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        val flowId = MessageIntent.stripId(message.intent)
        // When deserialization gives null, as it does for absent data, the list comes back empty
        // and no event is made.
        val taskflowDelta = gson.fromJson(message.data, TaskFlowDelta::class.java) ?: return events
        taskflowDelta.setId(flowId)
        events.add(ChangeTaskFlowEvent(taskflowDelta))
        return events
    }
}
