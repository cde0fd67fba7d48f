/*
 * Bridges Gson and java.util.Date by writing each date as an ISO-8601 instant string and reading
 * such strings back. serialize passes the date to IsoDateConverter, which uses the threetenbp
 * Instant/DateTimeUtils conversions. deserialize parses the same string form, then rewraps the
 * result when Gson asks for java.sql.Timestamp or java.sql.Date.
 */
package com.lanvaza.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.sql.Timestamp
import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant

class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    private val converter = IsoDateConverter()

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // Objects, arrays and JSON null are rejected here; a numeric primitive passes but then
        // fails inside Instant.parse.
        if (json !is JsonPrimitive) {
            throw JsonParseException("The date should be a string value")
        }

        var date = this.converter.parse(json.asString)
        // Subtypes are matched by exact class, and each rewrap keeps the parsed epoch
        // milliseconds, so precision below a millisecond is already lost.
        if (typeOfT != Date::class.java) {
            if (typeOfT == Timestamp::class.java) {
                date = Timestamp(date.time)
            } else if (typeOfT == java.sql.Date::class.java) {
                date = java.sql.Date(date.time)
            } else {
                // Any other requested type fails with IllegalArgumentException, not
                // JsonParseException.
                val clsName = DateTypeAdapter::class.java.toString()
                throw IllegalArgumentException("$clsName cannot deserialize to $typeOfT")
            }
        }
        return date
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val dateFormatAsString = this.converter.format(src)
        return JsonPrimitive(dateFormatAsString)
    }

    class IsoDateConverter {

        fun format(date: Date): String {
            // The result is always UTC with a trailing Z, and fraction digits appear only when
            // non-zero: Date(1500) gives one and a half seconds after the epoch as ".500Z".
            return DateTimeUtils.toInstant(date).toString()
        }

        fun parse(dateString: String): Date {
            // A string lacking the zone designator fails with DateTimeParseException.
            val instant = Instant.parse(dateString)
            return DateTimeUtils.toDate(instant)
        }
    }
}
