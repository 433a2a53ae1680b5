/*
 * Each format is tried with a new SimpleDateFormat in Locale.US and the first that parses wins. A
 * string that no format accepts ends in JsonParseException.
 */
package nl.rendalio.bliss.network.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads a date written in any of DATE_FORMATS, trying them in order.
 */
class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        for (format in DATE_FORMATS) {
            try {
                // A new formatter per attempt, because SimpleDateFormat keeps state while it
                // parses.
                return SimpleDateFormat(format, Locale.US).parse(json.asString)!!
            } catch (e: ParseException) {
            }
        }
        throw JsonParseException("Unparseable date: \"${json.asString}\"")
    }

    companion object {
        /**
         * Longest patterns come first. parse(String) succeeds on a leading part of the text, so a
         * shorter pattern would accept a longer string and lose its millis or offset. Patterns
         * without XXX use the default time zone.
         */
        val DATE_FORMATS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )
    }
}
