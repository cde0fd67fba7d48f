package com.lanvaza.lanvaza.snapper

import com.google.gson.JsonObject
import com.google.gson.o_2

/**
 * Returns null when the key is absent. Returns a ChangeValue holding null when the key is present
 * but not an o_2.
 */
fun JsonObject.getStringValue(key: String): ChangeValue<String>? {
    return if (this.has(key)) {
        val element = this.x(key)
        ChangeValue(if (element is o_2) element.k() else null)
    } else {
        null
    }
}
