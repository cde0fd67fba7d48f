package com.lanvaza.lanvaza.snapper.parser

import com.lanvaza.messaging.core.Message
import com.lanvaza.lanvaza.snapper.MessageIntent
import com.lanvaza.todo.model.TodoComment
import com.lanvaza.todo.snapper.event.TodoCommentFromSocketEvent

class TodoCommentFromSocketParser : MessageParser() {

    override fun parse(msg: Message): List<Any> {
        val list = ArrayList<Any>()
        val dataElement = msg.data
        val socketType = msg.intent
        // Null or non-object data, a null intent, or an intent that matches no value yields an
        // empty list.
        if (dataElement != null && dataElement.isJsonObject && socketType != null) {
            try {
                // 0 = new, 1 = changed, 2 = removed
                val type = when {
                    socketType.contains(MessageIntent.TODO_NEW_ACTIVITY.value) -> 0
                    socketType.contains(MessageIntent.TODO_CHANGE_ACTIVITY.value) -> 1
                    socketType.contains(MessageIntent.TODO_DESTORY_ACTIVITY.value) -> 2
                    else -> return list
                }
                val todoComment = gson.fromJson(dataElement, TodoComment::class.java)
                // A comment without an id throws here, and the catch prints it and leaves the list
                // empty.
                val commandId = todoComment.id!!
                val event = TodoCommentFromSocketEvent(todoComment, commandId, type)
                list.add(event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

}
