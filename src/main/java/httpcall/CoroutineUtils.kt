/*
 * Builds and sends one HTTP request when await is called, then decodes the reply. The method comes
 * from the request info or, failing that, the config default. Query parameters and headers, plus a
 * form body for POST_FIELD, are filled from flat key-value arrays whose values pass through the
 * config's transformer. The config's requestAction runs next, then every block given to config in
 * the order they were added, so those blocks can override anything set before them.
 */
package httpcall

import app.request.RequestPart
import app.setting.AppConfig
import com.lt.lazy_people_http.call.Call
import com.lt.lazy_people_http.request.FieldType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import request2.RequestInfo

/**
 * The Call of one request: built on [AppConfig.client] when awaited, its reply text decoded by the
 * config's transformer and converter into [RequestInfo.returnType].
 */
class CoroutineUtils<T>(private val config: AppConfig, private val info: RequestInfo) : Call<T> {
    private val configs = ArrayList<HttpRequestBuilder.() -> Unit>()

    override fun config(block: HttpRequestBuilder.() -> Unit): Call<T> {
        configs.add(block)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T {
        try {
            val response = config.client.request {
                val method = info.requestMethod ?: config.defaultRequestMethod
                // GET_QUERY becomes GET; every other method is sent as POST.
                this.method = if (method == FieldType.GET_QUERY) HttpMethod.Get else HttpMethod.Post
                url(info.url)
                pairs(info.parameters) { key, value -> parameter(key, value) }
                pairs(info.headers) { key, value -> header(key, value) }
                if (method == FieldType.POST_FIELD) {
                    setBody(FormDataContent(Parameters.build { pairs(info.formParameters) { key, value -> append(key, value) } }))
                }
                config.requestAction(this, info)
                configs.forEach { it() }
            }
            val body = response.bodyAsText()
            config.logAction(response, info, body)
            val text = config.transformer.decodeResult(body, RequestPart.Result, info)
            return config.converter.decode(text, info.returnType) as T
        } catch (e: Throwable) {
            // Every failure, from sending through decoding, is reported and then rethrown to the
            // caller.
            config.errorReporter(e, info)
            throw e
        }
    }

    /** Each key with its value, values null-free and encoded by the transformer */
    private inline fun pairs(array: Array<out String?>?, put: (String, String) -> Unit) {
        array ?: return
        // Keys sit at even indexes with their values right after them, and an odd last element is
        // skipped: a size of 5 gives pairs at 0 and 2. A null key or value skips only its own
        // pair.
        for (i in 0 until array.size - 1 step 2) {
            val key = array[i] ?: continue
            val value = array[i + 1] ?: continue
            put(key, config.transformer.encodeParameter(value, RequestPart.ParameterValue, info))
        }
    }
}
