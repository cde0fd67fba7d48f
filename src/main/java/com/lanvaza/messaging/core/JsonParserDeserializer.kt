/*
 * Lets Gson decode Message values through any string-based parser function instead of reflection.
 */
package com.lanvaza.messaging.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonParserDeserializer(private val parser: (String) -> Message) : JsonDeserializer<Message> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message {
        // Re-serializes the element to compact JSON text; typeOfT and context are ignored.
        val str = json.toString();
        return parser(str)
    }
}
