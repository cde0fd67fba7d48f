/*
 * Maps event names to Message-to-list functions; re-registering a name replaces its mapper.
 */
package com.lanvaza.messaging.core

class MessageMappers : HashMap<String, (Message) -> List<Any>>() {
    fun mapper(event: String, value: (Message) -> List<Any>) {
        put(event, value)
    }
}
