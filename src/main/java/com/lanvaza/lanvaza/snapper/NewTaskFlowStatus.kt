/*
 * Turns a new task flow status message into a NewTaskFlowStatusEvent holding the parsed
 * TaskFlowStatus.
 */
package com.lanvaza.lanvaza.snapper

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowStatusEvent
import com.lanvaza.lanvaza.snapper.parser.MessageParser

class NewTaskFlowStatus : MessageParser() {
    override fun parse(message: Message?): List<Any> {
        val list = arrayListOf<Any>()
        // A missing message, missing data or a false data.isJsonObject yields an empty list.
        if (message == null) return list
        val data = message.data
        if (data == null || !data.isJsonObject) return list
        // No id is read from the intent here; the whole status comes from the data.
        val status = gson.fromJson(data, TaskFlowStatus::class.java)
        // A status equal to TaskFlowStatus.EMPTY produces no event.
        if(TaskFlowStatus.EMPTY != status) {
            list.add(NewTaskFlowStatusEvent(status))
        }
        return list
    }
}
