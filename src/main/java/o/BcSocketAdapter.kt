/*
 * Adapts Bouncy Castle JSSE sockets for ALPN by matching BCSSLSocket instances, writing the
 * requested protocol names into the socket's parameters and reading back the negotiated name. The
 * companion hands out one shared factory, which creates an adapter only for a socket it matches.
 */
package o

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket

/** Socket adapter for sockets of the Bouncy Castle JSSE provider. */
class BcSocketAdapter : TlsSocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun isSupported(): Boolean = BcPlatform.isSupported()

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = (sslSocket as BCSSLSocket).getApplicationProtocol()
        // A null or an empty application protocol both mean none was negotiated, so callers get
        // either a real name or null.
        return when (protocol) {
            null, "" -> null
            else -> protocol
        }
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets of any other type are left as they are.
        if (sslSocket is BCSSLSocket) {
            val parameters = sslSocket.getParameters()
            parameters.setApplicationProtocols(TlsPlatform.protocolNames(protocols).toTypedArray())
            sslSocket.setParameters(parameters)
        }
    }

    companion object {
        private val factoryInstance: DeferredTlsSocketAdapter.Factory = object : DeferredTlsSocketAdapter.Factory {
            // Platform support is checked first, so the factory never matches while the provider
            // is unavailable.
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                BcPlatform.isSupported() && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter = BcSocketAdapter()
        }

        @JvmStatic
        fun adapterFactory(): DeferredTlsSocketAdapter.Factory = factoryInstance
    }
}
