/*
 * Builds a GET endpoint whose URL is made by formatting the signing URL into a pattern string that
 * the companion rebuilds at runtime. The pattern comes from decode, which maps a character table
 * through a helper method found by reflection and gets a key from seed through a second helper. It
 * then walks the input bytes in reverse, looking each one up in the shifted table and subtracting
 * the key, and calls a third helper for each character. Helper methods are cached in
 * ReflectionCache.methodCache under fixed integer keys, so each class is loaded once. The
 * companion's init block sets the state that decode depends on.
 */
package com.selbevia.origo.network.apiendpoint.c

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeState3
import com.selvarel.aes.loader.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import java.lang.reflect.Method
import o.ValuePair

class GetEndpoint : OrigoApiEndpoint {

    /**
     * The URL is computed in the super-call argument, so buildUrl runs before OrigoApiEndpoint's
     * constructor and can rely only on companion state.
     */
    constructor(signUrl: String, httpRequestHeaders: List<ValuePair<String, String>>) :
            super(buildUrl(signUrl), OrigoApiEndpoint.HttpMethod.GET, httpRequestHeaders) {
    }

    companion object {
        /**
         * Fills the decoded path format with the given value.
         */
        private fun buildUrl(signUrl: String): String {
            val minVolume = AudioTrack.getMinVolume()
            val replacement: String
            // The sign of the minimum volume picks the decode offset: positive gives 1 + 127 =
            // 128, zero gives 127 and negative gives 126. The decoded text is the format pattern
            // that signUrl fills, and intern returns the pooled copy.
            replacement = String.format(
                decode((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 127, "").intern(),
                signUrl
            )
            return replacement
        }

        private var keyBytes: ByteArray? = null
        private var state1: Int = 0
        private var state2: Int = 0
        private var chars: CharArray? = null
        private var seed: Int = 0
        private var flagA: Boolean = false
        private var flagB: Boolean = false

        /**
         * Decodes an obfuscated string by reading the character table through
         * reflectively resolved helper methods.
         */
        private fun decode(offset: Int, data: String): String {
            // With state1 at 0 after init, counter is 117, which is odd, so no exception is thrown
            // and state2 becomes 117; any even counter throws ArithmeticException.
            val counter = state1 + 117
            state2 = counter % 128
            if (counter % 2 == 0) {
                throw ArithmeticException()
            }
            val bytes = data.toByteArray(charset = Charsets.ISO_8859_1)
            val decodeState3 = DecodeState3()
            // The table is remapped char by char on every call, and the result stays local, so the
            // chars field keeps its original contents.
            var table = chars
            if (table != null) {
                state2 = (state1 + 81) % 128
                val decodedTable = CharArray(table.size)
                for (i in table.indices) {
                    val charValue: Char
                    try {
                        // On a cache miss, the helper class is loaded from computed arguments and
                        // the method is found by a one-character name from lookupName. The method
                        // is then stored so later characters and calls reuse it.
                        var method = ReflectionCache.methodCache.get(-280034451)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val helperClass = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionGroup(0L) + 643,
                                (61314 - packedPosition.compareTo(0L)).toChar(),
                                View.MeasureSpec.getSize(0) + 18
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            lookupName(2, names)
                            method = helperClass.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-280034451, method)
                        }
                        charValue = (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's exception, so rethrowing its cause lets
                        // callers see the original one; the wrapper itself is thrown when there is
                        // no cause.
                        throw e.cause ?: e
                    }
                    decodedTable[i] = charValue
                }
                table = decodedTable
            }
            val key: Int
            try {
                var method = ReflectionCache.methodCache.get(1151508501)
                if (method == null) {
                    val helperClass = ReflectionCache.loadClass(
                        Color.alpha(0) + 1050,
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        ExpandableListView.getPackedPositionChild(0L) + 20
                    ) as Class<*>
                    val names = arrayOfNulls<Any>(1)
                    lookupName(1, names)
                    method = helperClass.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(1151508501, method)
                }
                // The helper's result for seed becomes the key that is subtracted from every
                // output character.
                key = (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Init sets flagB, so this branch runs; without flagB the call ends in
            // NullPointerException whether or not flagA is set.
            if (flagB) {
                state1 = (state2 + 113) % 128
                decodeState3.size = bytes.size
                val cc = CharArray(decodeState3.size)
                decodeState3.index = 0
                // The loop body never changes index itself; only the reflective call at the end
                // receives decodeState3, passed as both arguments.
                while (decodeState3.index < decodeState3.size) {
                    // Bytes are read from last to first, and each one indexes the table shifted by
                    // offset; with offset 127, a byte value of 3 reads table[130].
                    cc[decodeState3.index] = table!![bytes[decodeState3.size - 1 - decodeState3.index] + offset] - key
                    try {
                        var method = ReflectionCache.methodCache.get(1185647564)
                        if (method == null) {
                            val helperClass = ReflectionCache.loadClass(
                                1068 - Process.getGidForName(""),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 20
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            lookupName(0, names)
                            method = helperClass.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1185647564, method)
                        }
                        (method as Method).invoke(null, decodeState3, decodeState3)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state1 = (state2 + 89) % 128
                }
                val rs = String(cc)
                state2 = (state1 + 75) % 128
                return rs
            } else if (flagA) {
                state1 = (state2 + 85) % 128
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        /**
         * Runs on first companion access, before buildUrl calls decode, and overwrites the field
         * defaults declared above.
         */
        init {
            initKeyBytes()
            state1 = 0
            state2 = 1
            chars = CharArray(0)
            seed = 1412743348
            flagA = true
            flagB = true
        }

        private fun initKeyBytes() {
            keyBytes = ByteArray(0)
        }

        private fun lookupName(b: Byte, objArr: Array<Any?>) {
            // With keyBytes set, the name byte is b + 118, so indices 0, 1 and 2 give bytes 118,
            // 119 and 120; with keyBytes null, every index gives 5.
            val bArr = byteArrayOf((if (keyBytes == null) 5 else b + 118).toByte())
            objArr[0] = String(bArr, charset = Charsets.ISO_8859_1)
        }
    }
}
