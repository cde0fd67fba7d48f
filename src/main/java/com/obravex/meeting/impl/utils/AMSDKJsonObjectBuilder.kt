/*
 * Builds fastjson objects inside a lambda: buildObject pushes a new object, and the infix to
 * writes into the innermost one, so nested buildObject calls fill separate objects.
 */
package com.obravex.meeting.impl.utils

import com.alibaba.fastjson.JSONObject
import java.util.ArrayDeque
import java.util.Deque

internal class AMSDKJsonObjectBuilder {
    private val deque: Deque<JSONObject> = ArrayDeque()

    fun buildObject(build: (AMSDKJsonObjectBuilder) -> Unit): JSONObject {
        deque.push(JSONObject())
        build(this)
        return deque.pop()
    }

    infix fun <T> String.to(value: T) {
        deque.peek().put(this, value)
    }
}
