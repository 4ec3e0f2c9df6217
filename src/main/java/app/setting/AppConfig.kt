package app.setting

import app.json.JsonCodec
import com.lt.lazy_people_http.request.FieldType
import filter.ResponseTransformer
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import request2.RequestInfo

/**
 * How the API service sends its requests: the client, the body converter, the transformer of
 * parameters and results, where fields go by default, and the hooks around each request.
 */
class AppConfig(
    val client: HttpClient,
    val converter: JsonCodec,
    val transformer: ResponseTransformer,
    val parameterLocation: FieldType,
    val errorReporter: (Throwable, RequestInfo) -> Unit,
    val requestAction: HttpRequestBuilder.(RequestInfo) -> Unit,
    val logAction: (HttpResponse, RequestInfo, String) -> Unit,
    val callAdapters: List<Any> = emptyList(),
) {
    /**
     * Another name for parameterLocation; both always hold the same value.
     */
    val defaultRequestMethod: FieldType get() = parameterLocation
}
