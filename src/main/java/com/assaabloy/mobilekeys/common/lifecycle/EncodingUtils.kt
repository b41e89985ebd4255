/*
 * Two static helpers. One joins any iterable's elements as text with a separator. The other feeds
 * the bytes that a caller-supplied function makes for each map entry into one SHA-256 digest and
 * returns that digest as Base64.
 */
package com.assaabloy.mobilekeys.common.lifecycle

import org.bouncycastle.util.encoders.Base64
import org.bouncycastle.crypto.digests.SHA256Digest as MessageHasher

object EncodingUtils {

    @JvmStatic
    fun <T> joinWithSeparator(sequence: CharSequence, iterable: Iterable<T>): String {
        return iterable.joinToString(sequence, transform = ToStringMapper)
    }

    // Hashes the bytes of every entry and returns the digest as Base64.
    @JvmStatic
    fun <K, V> encodeMapToBase64(map: Map<K, V>, cause: (Map.Entry<K, V>) -> ByteArray): String {
        val hasher = MessageHasher()
        // Entries are hashed in the map's iteration order and run together with no delimiter, so
        // the digest depends on that order.
        for (i: Map.Entry<K, V> in map.entries) {
            val bytes = cause(i);
            hasher.update(bytes, 0, bytes.size)
        }
        val digest = ByteArray(hasher.getDigestSize())
        hasher.doFinal(digest, 0)
        return Base64.toBase64String(digest)
    }
}
