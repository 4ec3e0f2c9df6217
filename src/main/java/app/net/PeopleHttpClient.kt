/*
 * Holds one lazily built Ktor HttpClient and an AppConfig that joins it to JSON conversion,
 * ResponseDecoder, POST-field parameters, error logging, per-request timeouts and logging.
 * createEngine reads client, so reading engine first also builds the client. Requests resolve
 * against the ChannelInfo URL, get 30-second limits unless a Timeout annotation overrides them,
 * and fail on non-2xx status. Request and response logs are written only in debug or log mode. In
 * debug, values and the response data field are passed through TextCodec.decode unless the call is
 * annotated Retained.
 */
package app.net

import app.config.ChannelInfo
import app.config.SubModuleConfigHolder
import app.coroutine.identity
import app.json.JsonConverter
import app.retry.JsonProvider
import app.core.ModifierFactory
import app.setting.AppConfig
import httpcall.annotations.Timeout
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.TextCodec
import com.lt.dygzs.common.utils.launchOn
import com.lt.lazy_people_http.request.FieldType
import request2.RequestInfo
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.Charsets
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpPlainTextConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.encodedPath
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object PeopleHttpClient {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads of client share one
     * instance.
     */
    private val clientLazy = lazy { buildClient() }


    val client get() = clientLazy.value

    private val engineLazy = lazy { createEngine() }


    val engine get() = engineLazy.value

    /**
     * 配置 HTTP 客户端。
     */
    private fun HttpClientConfig<*>.configureClient() {
        Charsets { configureCharsets() }
        // With expectSuccess true, Ktor throws for non-2xx responses instead of returning them as
        // normal results.
        expectSuccess = true
        // Relative request paths resolve against the URL that ChannelInfo.getChannelName()
        // returns.
        defaultRequest { configureDefaultRequest() }
        engine { configureEngineOptions() }
        // Installing HttpTimeout is what lets the per-request timeout block in
        // configureRequestTimeout take effect.
        install(HttpTimeout) { configureTimeouts() }
        install(CheckHeaderPlugin)
    }

    /**
     * 配置 Charset 编码。
     */
    private fun HttpPlainTextConfig.configureCharsets() {
        register(Charsets.UTF_8)
    }

    /**
     * 配置默认请求。
     */
    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest() {
        url(ChannelInfo.getChannelName())
    }

    /**
     * 配置引擎选项（启用 pipelining）。
     */
    private fun HttpClientEngineConfig.configureEngineOptions() {
        pipelining = true
    }

    /**
     * 配置超时设置。
     */
    private fun HttpTimeoutConfig.configureTimeouts() {
        // All three limits are 30,000 ms, which is 30 seconds.
        requestTimeoutMillis = 30000L
        connectTimeoutMillis = 30000L
        socketTimeoutMillis = 30000L
    }

    /**
     * 创建引擎配置。
     */
    private fun createEngine(): AppConfig {
        // errorReporter logs the URL and stack trace, then rethrows, so the failure still reaches
        // the caller.
        return AppConfig(
            client = client,
            converter = JsonConverter(JsonProvider.json),
            transformer = ResponseDecoder(),
            parameterLocation = FieldType.POST_FIELD,
            errorReporter = { error, info ->
                LogUtil.errorMessage("${info.url} 接口报错: ${error.stackTraceToString()}")
                throw error
            },
            requestAction = { configureRequestTimeout(it) },
            logAction = ::printResponseLog
        )
    }

    /**
     * 应用超时配置到请求构建器。
     */
    private fun Timeout.applyTimeout(builder: HttpTimeoutConfig) {
        // One value sets all three limits, in milliseconds as Ktor reads them; for example,
        // timeout = 5000 gives 5 seconds each.
        builder.requestTimeoutMillis = timeout.toLong()
        builder.connectTimeoutMillis = timeout.toLong()
        builder.socketTimeoutMillis = timeout.toLong()
    }

    /**
     * 配置请求级别的超时与日志。 区分附加 @Timeout 注解请求与普通请求处理
     */
    private fun HttpRequestBuilder.configureRequestTimeout(info: RequestInfo) {
        // Only the first Timeout annotation counts. Without one, the client-wide 30-second
        // defaults stay in force.
        val annotation = info.functionAnnotations?.firstOrNull { it is Timeout }
        annotation?.identity<Timeout>()?.let {
            timeout {
                it.applyTimeout(this)
            }
        }
        // Runs for every request, with or without the annotation, after any timeout has been
        // applied.
        logRequest(info)
    }

    /**
     * 构建并打印请求日志（仅在 Debug 或开启日志时）。
     */
    private fun HttpRequestBuilder.logRequest(info: RequestInfo) {
        // Returns early unless debug or log mode is on, so in other modes no coroutine is
        // launched.
        if (!(SubModuleConfigHolder.config.networkConfig.isDebug || SubModuleConfigHolder.config.networkConfig.isLogEnabled)) return

        // The log text is built on the ModifierFactory background dispatcher, so the calling
        // thread does not wait for it.
        launchOn(ModifierFactory.getInstance().backgroundDispatcher) {
            // Values are decoded only in debug mode and never for Retained calls, whose values
            // ResponseDecoder.encodeParameter leaves unencoded.
            val shouldDecodeResponse =
                SubModuleConfigHolder.config.networkConfig.isDebug && info.functionAnnotations?.firstOrNull { it is Retained } == null

            StringBuilder().apply {
                append("-----------------").append("\n")
                append("Request: ")
                    .append(method.value).append(" > ")
                    .append(url.encodedPath)
                // The query part is added only when the URL has parameters, and each key shows
                // just its first value; for example, a=1&a=2 logs as a=1&.
                url.parameters.entries().takeIf { it.isNotEmpty() }?.let { params ->
                    append("?")
                    params.forEach { (key, values) ->
                        var value = values.firstOrNull()
                        append(key).append("=")
                        if (shouldDecodeResponse) {
                            // Empty or missing values skip decoding, and StringBuilder appends a
                            // missing value as the text null.
                            value?.takeIf { it.isNotEmpty() }?.let {
                                value = TextCodec.decode(it)
                            }
                        }
                        append(value).append("&")
                    }
                }
                append("\n")


                // Only FormDataContent bodies are listed; with any other body type, BODY: stays
                // empty.
                append("BODY: ")
                (body as? FormDataContent)?.formData?.entries()?.forEach { (key, values) ->
                    var value = values.firstOrNull()
                    append(key).append("=")
                    if (shouldDecodeResponse) {
                        value?.takeIf { it.isNotEmpty() }?.let {
                            value = TextCodec.decode(it)
                        }
                    }
                    append(value).append("&")
                }


                append("\n").append("-----------------")
            }.also { LogUtil.warn(it.toString(), "applog_ktor") }
        }
    }

    /**
     * 构建客户端实例。
     */
    private fun buildClient(): HttpClient {
        // Inside createHttpClient, configureClient runs first and the OkHttp engine options are
        // added after it.
        return createHttpClient {
            configureClient()
        }
    }


    /**
     * 构建并打印响应日志（仅在 Debug 或开启日志时）。
     */
    private fun printResponseLog(
        response: HttpResponse,
        info: RequestInfo,
        body: String
    ) {
        // Uses the same debug-or-log gate as logRequest, but this log is built on the calling
        // thread.
        if (SubModuleConfigHolder.config.networkConfig.isDebug || SubModuleConfigHolder.config.networkConfig.isLogEnabled) {
            val shouldDecodeResponse =
                SubModuleConfigHolder.config.networkConfig.isDebug && info.functionAnnotations?.firstOrNull { it is Retained } == null
            StringBuilder().apply {
                append("-----------------").append("\n")
                append("Response: ")
                    .append(response.request.method.value).append(" ")
                    .append(response.version.toString()).append(" > ")
                    .append(response.status.value).append(" > ")
                    .append(response.request.url)
                append("\n")
                append("BODY: ")

                // Text mode decodes the whole body as one string. Otherwise the body is read as
                // JSON and only its data field is decoded.
                if (SubModuleConfigHolder.config.networkConfig.isTextMode) {
                    appendBody(this, shouldDecodeResponse, body)
                } else {
                    appendResponseBody(this, shouldDecodeResponse, body)
                }
                append("\n").append("-----------------")
            }.also { LogUtil.warn(it.toString(), "applog_ktor") }
        }
    }


    private fun appendBody(builder: StringBuilder, shouldDecodeResponse: Boolean, body: String) {
        val text = if (shouldDecodeResponse) {
            TextCodec.decode(body)
        } else {
            body
        }
        builder.append(text)
    }

    private fun appendResponseBody(
        builder: StringBuilder,
        shouldDecodeResponse: Boolean,
        body: String
    ) {
        if (shouldDecodeResponse) {
            // The body must be a JSON object, because jsonObject throws for any other element.
            val rootObject = JsonProvider.parse(body).jsonObject.toMutableMap()

            // data is expected to be a primitive or null, because jsonPrimitive throws for an
            // object or array.
            val dataField = rootObject["data"]?.jsonPrimitive

            val decodedText = dataField?.contentOrNull?.takeIf { it.isNotEmpty() }
                ?.let { TextCodec.decode(it) }
                .orEmpty()
            // A missing, null or empty data field, or one that decodes to empty text, is removed
            // from the logged JSON.
            if (decodedText.isEmpty()) {
                rootObject.remove("data")
            } else {
                val decodedElement =
                    if (decodedText.firstOrNull() == '[' || decodedText.firstOrNull() == '{') {
                        JsonProvider.parse(decodedText)
                    } else {
                        JsonPrimitive(decodedText)
                    }
                rootObject["data"] = decodedElement
            }
            // If encoding fails, the error is reported and, in debug mode, rethrown.
            val jsonText = ActionGuard.runCatching {
                JsonProvider.json.encodeToString(
                    MapSerializer(String.serializer(), JsonElement.serializer()),
                    rootObject
                )
            }.getOrElse {
                LogUtil.reportError(it)
                if (SubModuleConfigHolder.config.networkConfig.isDebug) {
                    throw it
                }
                null
            }
            builder.append(jsonText)
        } else {
            // Calls that are not in debug mode, or are annotated Retained, log the body unchanged.
            builder.append(body)
        }
    }
}
