/*
 * Builds a Ktor HttpClient on the OkHttp engine for PeopleHttpClient. The caller's config block
 * runs first, and then the OkHttp builder gets its options: a DispatchExecutor-backed dispatcher,
 * a connection pool, HTTP/2 with HTTP/1.1 as fallback, the SslContextProvider socket factory and
 * trust manager, and retry on connection failure.
 */
package app.net

import app.config.SubModuleConfigHolder
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

private fun HttpClientConfig<OkHttpConfig>.configureHttpClient(config: HttpClientConfig<*>.() -> Unit) {
    config.invoke(this)
    engine { configureEngine() }
}

private fun OkHttpConfig.configureEngine() {
    config { configureClientOptions() }
}

private fun OkHttpClient.Builder.configureClientOptions() {
    dispatcher(Dispatcher(DispatchExecutor()))
    // Keeps up to 5 idle connections, each for at most 300 seconds.
    connectionPool(ConnectionPool(5, 300, TimeUnit.SECONDS))
    protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))

    // The !! throws a NullPointerException if SslContextProvider has no context, so the context
    // must be set before the client is first built.
    val sslContext = SslContextProvider.sslContext!!
    val sslFactory = sslContext.socketFactory

    sslSocketFactory(
        sslFactory,
        SslContextProvider.trustManager
    )
    retryOnConnectionFailure(true)
}

fun PeopleHttpClient.createHttpClient(config: HttpClientConfig<*>.() -> Unit): HttpClient {
    return HttpClient(OkHttp) { configureHttpClient(config) }
}
