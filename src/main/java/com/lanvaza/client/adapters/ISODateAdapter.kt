/*
 * Converts between Gson JSON strings and java.util.Date values using ISO-8601 instant text.
 * Deserialization reads a primitive, parses it with Instant.parse and then converts the Date to
 * the requested Date, Timestamp or java.sql.Date type. Serialization writes Instant.toString of
 * the date, so output is always in UTC with a trailing Z.
 */
package com.lanvaza.client.adapters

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

class ISODateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type,
                           context: JsonDeserializationContext): Date {
    // Numbers, objects and arrays are rejected here; primitives such as numbers still reach
    // Instant.parse as text and fail there if they are not ISO instants.
    if (json !is JsonPrimitive) {
      throw JsonParseException("The date should be a string value")
    }
    val str = json.asString
    var date = dateFormatAccess.parseIsoDate(str)
    // Subtypes are rebuilt from epoch milliseconds, so anything finer than a millisecond never
    // survives the conversion.
    date = when (typeOfT) {
      Date::class.java -> date
      Timestamp::class.java -> Timestamp(date.time)
      java.sql.Date::class.java -> java.sql.Date(date.time)
      else -> throw IllegalArgumentException(ISODateAdapter::class.java.toString() + " cannot deserialize to " + typeOfT)
    }
    return date
  }

  override fun serialize(src: Date, typeOfSrc: Type,
                         context: JsonSerializationContext): JsonElement {
    val dateFormatAsString = dateFormatAccess.toIsoString(src)
    return JsonPrimitive(dateFormatAsString)
  }

  class ConcurrentDateFormatAccess {

    /**
     * Holds no mutable state; both methods convert through an immutable Instant.
     */
    fun toIsoString(date: Date): String {
      return DateTimeUtils.toInstant(date).toString()
    }

    fun parseIsoDate(dateString: String): Date {
      val instant = Instant.parse(dateString)
      return DateTimeUtils.toDate(instant)
    }
  }

  private val dateFormatAccess = ConcurrentDateFormatAccess()
}
