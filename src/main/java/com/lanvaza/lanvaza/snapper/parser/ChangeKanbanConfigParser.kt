/*
 * Turns a message into a one-element list holding a ChangeKanbanConfigEvent, built from the data
 * deserialized as a KanbanConfigDelta.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.KanbanConfigDelta
import com.lanvaza.lanvaza.snapper.event.ChangeKanbanConfigEvent

class ChangeKanbanConfigParser : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        val delta = gson.fromJson(message.data, KanbanConfigDelta::class.java)
        events.add(ChangeKanbanConfigEvent(delta))
        return events
    }
}
