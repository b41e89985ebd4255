/*
 * Adapts TLS sockets backed by Conscrypt to the TlsSocketSupport interface. Each socket operation
 * first checks that the socket really is a Conscrypt socket and otherwise does nothing or returns
 * null. The companion exposes one shared factory that accepts a socket only when the provider is
 * present and the socket is Conscrypt, and then creates a fresh support object.
 */
package app

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

internal class ConscryptTlsSupport : TlsSocketSupport {
    override fun supportsSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun isSupported(): Boolean {
        return ConscryptProvider.isConscryptPresent()
    }

    override fun selectedProtocol(sslSocket: SSLSocket): String? {
        return if (Conscrypt.isConscrypt(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    /**
     * For a Conscrypt socket this turns session tickets on and sets the ALPN list built from the
     * given protocols by TlsPlatform.Shared.protocolNames.
     */
    override fun configureProtocols(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        if (Conscrypt.isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                TlsPlatform.Shared.protocolNames(
                    list
                ).toTypedArray()
            )
        }
    }

    companion object {

        private val factory = object : SocketSupportLoader.Factory {
            override fun accepts(sslSocket: SSLSocket): Boolean {
                return ConscryptProvider.isConscryptPresent() && Conscrypt.isConscrypt(
                    sslSocket
                )
            }

            override fun create(sslSocket: SSLSocket): TlsSocketSupport {
                return ConscryptTlsSupport()
            }
        }

        /**
         * Every call returns the same factory instance held in the companion.
         */
        @JvmStatic
        fun factory(): SocketSupportLoader.Factory = factory
    }
}
