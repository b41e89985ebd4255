/*
 * Adapts OkHttp's TLS handling to Android. At construction it builds an ordered list of socket
 * adapters and keeps only those that report support. Each per-socket call goes to the first
 * adapter that matches the socket. Cleartext checks go to NetworkSecurityPolicy, and trust
 * resolution prefers a platform resolver, falling back to the superclass.
 */
package o

import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

/**
 * Platform used to run OkHttp on the Android runtime.
 */
class AndroidTlsPlatform : TlsPlatform() {
  /**
   * Order decides priority: the Api29 adapter is placed first, but only on Dalvik at SDK 29 or
   * later. Otherwise listOfNotNull drops it.
   */
  private val socketAdapters = listOfNotNull<SocketAdapter>(
    if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) Api29SocketAdapter() else null,
    FactorySocketAdapter(PrimarySocketAdapter.createFactory()),
    FactorySocketAdapter(SecondarySocketAdapter.createFactory()),
    FactorySocketAdapter(TertiarySocketAdapter.createFactory())).let { socketAdapters ->
    socketAdapters.filterTo(mutableListOf()) { adapter -> adapter.isSupported() }
  }

  /**
   * If no adapter matches the socket, nothing is configured and no error is raised.
   */
  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    (socketAdapters.firstOrNull { adapter -> adapter.matchesSocket(sslSocket) })?.configureTlsExtensions(sslSocket,
        hostname, protocols)
  }

  /**
   * Returns null when no adapter matches the socket.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return socketAdapters.firstOrNull { adapter -> adapter.matchesSocket(sslSocket) }
        ?.getSelectedProtocol(sslSocket)
  }

  override fun isCleartextTrafficPermitted(hostname: String): Boolean =
      NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

  override fun buildTrustChainResolver(trustManager: X509TrustManager): TrustChainResolver {
    val resolver = PlatformTrustChainResolver.fromTrustManager(trustManager)
    return resolver ?: super.buildTrustChainResolver(trustManager)
  }

  companion object {
    /**
     * Evaluated once when the companion loads, using the same test that guards Api29SocketAdapter
     * above.
     */
    private val DALVIK_SDK_29_OR_LATER = "Dalvik" == System.getProperty("java.vm.name") &&
        Build.VERSION.SDK_INT >= 29

    @JvmStatic
    fun isPlatformSupported(): Boolean = DALVIK_SDK_29_OR_LATER
  }
}
