/*
 * Parses an updated task group into one UpdateTaskGroupEvent, whose flags mark which keys the raw
 * JSON holds.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.snapper.event.UpdateTaskGroupEvent

class ChangeTaskGroup : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        // Missing data yields no events, and the raw object is kept for the key checks below.
        val data = message.data?.asJsonObject ?: return events
        val taskList = try {
            gson.fromJson(message.data, TaskList::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return events
        }

        val event = UpdateTaskGroupEvent(taskList)
        // A key that is present with any value, even the old one, sets its flag.
        if (data.has("title")) {
            event.addChangedTitle()
        }
        if (data.has("description")) {
            event.addChangedDescription()
        }
        events.add(event)
        return events
    }
}
