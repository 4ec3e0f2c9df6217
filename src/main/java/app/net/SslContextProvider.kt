package app.net

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/** The SSL context and trust manager the OkHttp client is built with */
object SslContextProvider {
    /**
     * Created once when the object loads; both getters read from this one factory.
     */
    private val factory = TrustAllSocketFactory(null)
    val sslContext: SSLContext? get() = factory.sslContext
    val trustManager: X509TrustManager get() = factory.trustManager
}
