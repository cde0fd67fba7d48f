/*
 * Converts Date values to and from ISO-8601 instant strings in UTC for Gson. Both directions go
 * through ConcurrentDateFormatAccess, which relies on ThreeTenBP Instant. deserialize parses once
 * and then rewraps the result as Timestamp or java.sql.Date when the requested type is one of
 * those.
 */
package com.lanvaza.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import java.lang.reflect.Type
import java.sql.Timestamp
import java.util.Date

/**
 * {"created": "2017-02-10T03:52:37.196Z`
 */
class ISODateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    private val dateFormat: ConcurrentDateFormatAccess = ConcurrentDateFormatAccess()

    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): Date {
        // Objects, arrays and JSON null are refused here. Numbers pass this check and then fail in
        // Instant.parse.
        if (json !is JsonPrimitive) {
            throw JsonParseException("The date should be a string value")
        }
        val s = json.asString
        // Instant.parse needs the full UTC form ending in Z. Other text throws
        // DateTimeParseException, which is not wrapped in JsonParseException.
        var date = dateFormat.parse(s)
        // Classes are matched exactly, so any Date subclass other than the two sql types is
        // rejected.
        when (typeOfT) {
            Date::class.java -> {
            }
            Timestamp::class.java -> {
                date = Timestamp(date.time)
            }
            java.sql.Date::class.java -> {
                date = java.sql.Date(date.time)
            }
            else -> {
                throw IllegalArgumentException("${ISODateAdapter::class.java} cannot deserialize to $typeOfT")
            }
        }
        return date
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(dateFormat.format(src))
    }


    /**
     * Holds no state; each call builds a new immutable Instant.
     */
    class ConcurrentDateFormatAccess {


        /**
         * The output always ends in Z and prints the fraction only as far as needed; a whole
         * second has no fraction at all.
         */
        fun format(date: Date): String = DateTimeUtils.toInstant(date).toString()

        fun parse(dateString: String): Date = DateTimeUtils.toDate(Instant.parse(dateString))

    }
}
