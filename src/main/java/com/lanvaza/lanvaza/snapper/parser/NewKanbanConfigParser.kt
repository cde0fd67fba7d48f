/*
 * Deserializes the message data as a KanbanConfig and returns it wrapped in a single
 * NewKanbanConfigEvent.
 */
package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.model.KanbanConfig
import com.lanvaza.lanvaza.snapper.event.NewKanbanConfigEvent

class NewKanbanConfigParser : MessageParser() {

    override fun parse(message: Message): List<Any> {
        val events = ArrayList<Any>()
        val config = gson.fromJson(message.data, KanbanConfig::class.java)
        events.add(NewKanbanConfigEvent(config))
        return events
    }
}
