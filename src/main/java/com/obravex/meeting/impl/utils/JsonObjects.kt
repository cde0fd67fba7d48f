/*
 * Builds a JSONObject by running the block through a fresh JsonBuilder.
 */
package com.obravex.meeting.impl.utils

import com.alibaba.fastjson.JSONObject

fun jsonObject(block: JsonBuilder.() -> Unit): JSONObject {
    return JsonBuilder().build(block)
}
