/*
 * Builds a fastjson JSONObject from a lambda: build pushes an empty object, each key to value call
 * inside puts into the top one, and build pops and returns it.
 */
package com.obravex.meeting.impl.utils

import com.alibaba.fastjson.JSONObject
import java.util.ArrayDeque
import java.util.Deque

class JsonBuilder {
    private val stack: Deque<JSONObject> = ArrayDeque()

    fun build(block: JsonBuilder.() -> Unit): JSONObject {
        stack.push(JSONObject())
        block()
        return stack.pop()
    }

    infix fun <T> String.to(value: T) {
        stack.peek().put(this, value)
    }
}
