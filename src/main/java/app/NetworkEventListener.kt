/*
 * Defines a listener base type for network call events, together with a shared default instance
 * and a factory interface that hands out a listener per call. Every event hook sits in the
 * companion object as a static function with an empty body, so calling any of them has no effect
 * and leaves no state behind. Hooks that share a name differ only in their parameter types, such
 * as a call alone, a call plus an IOException, or a call plus an address and a Proxy.
 */
package app

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.HttpUrl

/**
 * Receives network call events; the default hooks do nothing.
 */
abstract class NetworkEventListener {
    /**
     * JvmStatic exposes each of these functions to Java as a static method. None of them reads or
     * changes state, so callers may invoke them in any order and as often as they like.
     */
    companion object {
        /**
         * The shared instance is an anonymous subclass that overrides nothing, so it behaves
         * exactly like the base type. JvmField exposes it to Java as a plain static field rather
         * than a getter.
         */
        @JvmField
        val createTranslationAppearAnimator: NetworkEventListener = object : NetworkEventListener() {}
        @JvmStatic
        fun onCallEvent(call: NetworkCall) {}
        @JvmStatic
        fun lookAheadTest(call: NetworkCall) {}
        @JvmStatic
        fun setIconSize(call: NetworkCall, details: CallDetails) {}
        @JvmStatic
        fun scheduleImpl(call: NetworkCall) {}
        @JvmStatic
        fun Ed25519KeyFormat(call: NetworkCall, details: CallDetails) {}
        /**
         * This shares its name with the hook above but takes an IOException instead of
         * CallDetails, and the compiler picks between them by argument type.
         */
        @JvmStatic
        fun setIconSize(call: NetworkCall, e: IOException) {}
        @JvmStatic
        fun ConfigurationSynchronizationUtils(call: NetworkCall) {}
        @JvmStatic
        fun isTerminalPrivacyDisabled(call: NetworkCall) {}
        @JvmStatic
        fun isDecoratedIdentitySupported(call: NetworkCall) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, connection: ConnectionDetails) {}
        @JvmStatic
        fun setMaxEms(call: NetworkCall, e: IOException) {}
        @JvmStatic
        fun setViewTopMarginAndGravity(call: NetworkCall) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, factory: HttpUrl) {}
        @JvmStatic
        fun setMaxEms(call: NetworkCall, factory: HttpUrl, list: List<Proxy>) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, s: String) {}
        @JvmStatic
        fun registerServiceInfoCallback(call: NetworkCall, s: String, list: List<InetAddress>) {}
        @JvmStatic
        fun registerServiceInfoCallback(call: NetworkCall, element: CopyableThreadContextElement) {}
        @JvmStatic
        fun setIconSize(call: NetworkCall, element: CopyableThreadContextElement) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, address: InetSocketAddress, proxy: Proxy) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, address: InetSocketAddress, proxy: Proxy, e: IOException) {}
        @JvmStatic
        fun registerServiceInfoCallback(call: NetworkCall, address: InetSocketAddress, proxy: Proxy) {}
        @JvmStatic
        fun setMaxEms(call: NetworkCall) {}
        @JvmStatic
        fun setIconSize(call: NetworkCall) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, e: IOException) {}
        @JvmStatic
        fun Ed25519KeyFormat(call: NetworkCall) {}
        @JvmStatic
        fun registerServiceInfoCallback(call: NetworkCall) {}
        @JvmStatic
        fun registerServiceInfoCallback(call: NetworkCall, details: CallDetails) {}
        @JvmStatic
        fun createTranslationAppearAnimator(call: NetworkCall, details: CallDetails) {}
    }

    /**
     * Creates a [NetworkEventListener] for a call.
     */
    interface Factory {
        /**
         * An implementation returns the listener to use for the given call. The interface sets no
         * rule on whether that is a new instance or a shared one such as the companion field.
         */
        fun setMaxEms(call: NetworkCall): NetworkEventListener
    }
}
