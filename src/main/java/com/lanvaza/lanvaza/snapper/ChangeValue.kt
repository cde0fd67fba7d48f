package com.lanvaza.lanvaza.snapper

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Returns null when the key is absent. Returns a ChangeValue holding null when the key is present
 * but not an JsonPrimitive.
 */
fun JsonObject.getStringValue(key: String): ChangeValue<String>? {
    return if (this.has(key)) {
        val element = this.get(key)
        ChangeValue(if (element is JsonPrimitive) element.asString else null)
    } else {
        null
    }
}

/**
 * A changed field's new value; the value itself may be null (the field was cleared).
 */
class ChangeValue<T>(val value: T?)
