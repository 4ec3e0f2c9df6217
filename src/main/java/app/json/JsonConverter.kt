/*
 * Converts values to and from text using kotlinx.serialization, with the serializer looked up by
 * KType in the Json module. Keys the target type lacks are ignored when decoding.
 */
package app.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import kotlin.reflect.KType

class JsonConverter(private val json: Json = Json { configureJson() }) : JsonCodec {

    override fun encode(any: Any, type: KType): String {
        return when {
            // Strings and these primitives come back as bare text, so a String is returned
            // unquoted rather than as a JSON string literal.
            any is String -> any
            any is Char -> any.toString()
            any is Number -> any.toString()
            any is Boolean -> any.toString()

            else -> json.encodeToString(
                json.serializersModule.serializer(type),
                any
            )
        }
    }

    override fun decode(string: String, type: KType): Any {
        // A JSON null decodes to null here and is turned into an exception naming the type and the
        // input.
        return json.decodeFromString<Any?>(
            json.serializersModule.serializer(type),
            string
        ) ?: throw RuntimeException("json parsing failed, type:$type, string:$string")
    }
}

private fun JsonBuilder.configureJson() {
    ignoreUnknownKeys = true
}
