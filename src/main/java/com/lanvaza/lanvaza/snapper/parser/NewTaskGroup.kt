/*
 * Parses a new task group from the message data into a single NewTaskGroupEvent.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.snapper.event.NewTaskGroupEvent

class NewTaskGroup : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        val data = message.data ?: return events
        // Null data or a failed deserialization yields an empty list, and the exception is only
        // printed, not rethrown.
        val taskList = try {
            gson.fromJson(data, TaskList::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return events
        }
        events.add(NewTaskGroupEvent(taskList))
        return events
    }
}
