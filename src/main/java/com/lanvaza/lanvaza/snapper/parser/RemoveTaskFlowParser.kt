/*
 * Builds a removal event from the intent alone: the message data is ignored, and the TaskFlow
 * passed on carries only the id that MessageIntent.stripId yields.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.taskflow.TaskFlow
import com.lanvaza.lanvaza.snapper.MessageIntent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskFlowEvent

class RemoveTaskFlowParser : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        val flowId = MessageIntent.stripId(message.intent)
        val flow = TaskFlow()
        flow.setId(flowId)

        events.add(RemoveTaskFlowEvent(flow))

        return events
    }
}
