package http

import io.ktor.util.reflect.TypeInfo

/**
 * Pairs a response with its expected type; body returns the response unchanged.
 */
data class HttpResponseContainer(
    val expectedType: TypeInfo,
    val response: Any
) {

    val body: Any
        get() = response

}
