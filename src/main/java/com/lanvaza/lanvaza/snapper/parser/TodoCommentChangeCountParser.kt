package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.todo.snapper.event.TodoCommentChangeCountEvent

class TodoCommentChangeCountParser : MessageParser() {

    override fun parse(msg: Message): List<Any> {
        val list = ArrayList<Any>()
        val dataElement = msg.data
        // If this check fails the list stays empty. Otherwise the payload is parsed directly into
        // the event.
        if (dataElement != null && dataElement.isJsonObject) {
            val event = gson.fromJson(dataElement, TodoCommentChangeCountEvent::class.java)
            list.add(event)
        }
        return list
    }

}
