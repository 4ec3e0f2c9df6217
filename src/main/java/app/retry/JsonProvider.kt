/*
 * Keeps one shared Json that ignores unknown keys, accepts lenient input and leaves out null
 * fields; json, JsonProvider and decodeJson all use it.
 */
package app.retry

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement

private val JSON = Json { configureJson(this) }

private fun configureJson(json: JsonBuilder) {
    json.ignoreUnknownKeys = true
    json.isLenient = true
    json.explicitNulls = false
}

fun <T> lazyValue(initializer: () -> T): Lazy<T> {
    // NONE mode does no locking, so such a value must only be read from one thread.
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

fun decodeJson(json: String): JsonElement {
    return JSON.parseToJsonElement(json)
}

val json: Json
    get() = JSON

/** The app's Json, and parsing text into a JsonElement */
object JsonProvider {
    val json: Json get() = JSON
    fun parse(text: String): JsonElement = decodeJson(text)
}
