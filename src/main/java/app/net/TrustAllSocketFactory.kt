/*
 * Provides an SSLSocketFactory whose SSLContext uses one trust manager. That manager passes every
 * client and server certificate check to the platform's default X509 trust manager. Only the
 * unconnected createSocket() and the layering createSocket(socket, host, port, autoClose) build
 * sockets through the context. The four host and address overloads return null, and both
 * cipher-suite lists are empty. The trustManager property exposes the same instance, so a client
 * builder can be given the factory and its trust manager together.
 */
package app.net

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllSocketFactory(store: KeyStore?) : SSLSocketFactory() {
    val sslContext: SSLContext = SSLContext.getInstance("SSL")
    var trustManager: X509TrustManager
        private set

    init {
        trustManager = TrustAllManager()
        // Passing null key managers means no client certificate is offered, and null SecureRandom
        // selects the default randomness source.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        return sslContext.getSocketFactory().createSocket()
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return null
    }

    override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return null
    }

    override fun createSocket(address: InetAddress, port: Int): Socket? {
        return null
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return null
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        // Layers TLS for host and port over an already connected socket; when autoClose is true,
        // closing the returned socket also closes s.
        return sslContext.getSocketFactory().createSocket(s, host, port, autoClose)
    }

    override fun getDefaultCipherSuites(): Array<String>? {
        return arrayOf()
    }

    override fun getSupportedCipherSuites(): Array<String>? {
        return arrayOf()
    }

    private class TrustAllManager : X509TrustManager {
        // 委托系统默认信任库校验证书
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }
}
