/*
 * Chooses, once at construction, the list of proxies to try for the configured address, and holds
 * the state for stepping through them and recording failed routes. The constructor brackets this
 * choice with proxySelectStart and proxySelectEnd calls on failureListener. An explicit proxy in
 * config is used first; otherwise the config's proxy selector is asked, with a direct connection
 * as the fallback. The size property and RouteIterator let callers check whether more attempts
 * remain and take routes in order.
 */
package o

import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.NoSuchElementException

import okhttp3.HttpUrl

class Transformer(
    @JvmField internal val config: InvitationCode,
    @JvmField internal val routeDatabase: RouteDatabase,
    @JvmField internal val failureListener: CallContext,
    @JvmField internal val eventListener: ConnectionEventListener
) {
    /**
     * Every path through init leaves at least one entry here, so nextProxyIndex < proxies.size
     * holds right after construction.
     */
    @JvmField internal var proxies: List<Proxy>
    @JvmField internal var inetSocketAddresses: List<InetSocketAddress>
    @JvmField internal val failedRoutes: MutableList<Route>
    @JvmField internal var nextProxyIndex: Int = 0

    init {
        var proxies: List<Proxy> = EmptyCollections.EMPTY_LIST

        this.proxies = proxies
        this.inetSocketAddresses = EmptyCollections.EMPTY_LIST
        // Fields get empty defaults before the address is examined; inetSocketAddresses stays
        // empty and failedRoutes starts empty.
        this.failedRoutes = ArrayList()
        val address: HttpUrl = this.config.url

        val proxy: Proxy? = this.config.proxy
        ConnectionEventListener.proxySelectStart(this.failureListener, address)
        if (proxy != null) {
            proxies = Collections.singletonList(proxy)
        } else {
            val uri: URI = address.toUri()
            // When the URI has no host, the selector is not consulted and only a direct connection
            // is listed.
            if (uri.host == null) {
                proxies = ImmutableLists.immutableListOf(arrayOf(Proxy.NO_PROXY))
            } else {
                val proxiesOrNull: MutableList<Proxy>? =
                    this.config.proxySelector.select(uri)
                // A null or empty answer from the selector falls back to NO_PROXY, so a selector
                // returning [] still yields one entry; a non-empty answer is turned into an
                // immutable list.
                proxies = if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                    ImmutableLists.toImmutableList(proxiesOrNull)
                } else {
                    ImmutableLists.immutableListOf(arrayOf(Proxy.NO_PROXY))
                }
            }
        }

        this.proxies = proxies
        this.nextProxyIndex = 0
        // The end event receives the final list, so listeners see exactly the proxies that will be
        // tried.
        ConnectionEventListener.proxySelectEnd(this.failureListener, address, proxies)
    }

    // True while untried proxies or failed routes remain.
    val size: Boolean
        get() = nextProxyIndex < proxies.size || !failedRoutes.isEmpty()

    /**
     * Walks the routes front to back, with index as the next position; with two routes, the third
     * call to next throws NoSuchElementException.
     */
    class RouteIterator(@JvmField val routes: List<Route>) {
        @JvmField var index = 0

        fun next(): Route {
            if (this.index >= this.routes.size) {
                throw NoSuchElementException()
            }
            return this.routes[index++]
        }
    }

    companion object
}
