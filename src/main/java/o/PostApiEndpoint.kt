/*
 * Builds a POST endpoint whose path is decoded once, at class initialization, by methods fetched
 * through reflection. buildPath calls decodeString, which passes each character to a cached
 * transform method, mixes the result with mask, and then calls a second cached method to move the
 * shared state forward. A second pass turns the numbers into chars. Methods are cached by id in
 * ReflectionCache; on a miss, resolveMethodName names them, and that relies on keyBytes being set
 * by the init block.
 */
package o

import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeState2
import com.selvarel.aes.cache.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import java.lang.reflect.Method

class PostApiEndpoint(apiKey: String, versionParams: List<ValuePair<String, String>>) :
    OrigoApiEndpoint(buildPath(), OrigoApiEndpoint.HttpMethod.POST, apiKey, versionParams) {
    companion object {
        /**
         * Both counters stay below 128. decodeString sets each one from the other, and their
         * parity gates entry and picks the branch used for each character.
         */
        private var stepCounter = 0
        private var callIndex = 1
        /**
         * Only its nullness matters: while it is null, resolveMethodName ignores the selector and
         * gives every lookup the same name.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Mixed into every decoded value: the even branch divides by a value derived from it, and
         * the odd branch XORs with one.
         */
        private var mask = -1279931265346647789L

        /**
         * Runs during class initialization, before any constructor can call buildPath, so keyBytes
         * is already non-null when method names are resolved.
         */
        init {
            initKeyBytes()
        }

        /**
         * Supplies the path to the base constructor; it runs before the instance exists, so it can
         * only use companion state.
         */
        private fun buildPath(): String {
            val originalName = run {
                val saw = ViewConfiguration.getScrollBarFadeDuration()
                val decoded = arrayOfNulls<Any>(1)
                // The shifted fade duration adds nothing while that duration is below 65536, so
                // the key is then exactly 51437.
                decodeString("", 51437 + (saw shr 16), decoded)
                (decoded[0] as String).intern()
            }
            // Formatting with no arguments still processes format sequences: a %% becomes %, and a
            // specifier that needs an argument throws.
            return String.format(originalName, *arrayOf())
        }

        // Decodes the encoded text into out[0]; the per-character work is done by
        // methods that are looked up reflectively and cached by their id.
        private fun decodeString(encoded: String, key: Int, out: Array<Any?>) {
            // Throws ArithmeticException when callIndex is even. With callIndex at 1, the check
            // sees 10 and passes, and stepCounter ends at 2.
            val localCallIndex0 = callIndex
            val computedIndex0 = localCallIndex0 + 9
            stepCounter = computedIndex0 % 128
            if (computedIndex0 % 2 != 0) {
                throw ArithmeticException()
            }
            stepCounter = (localCallIndex0 + 1) % 128

            val chars = encoded.toCharArray()
            // This state object carries the key and the current index, and both reflected methods
            // read it; decoded holds one long per input char.
            val objState = DecodeState2()
            objState.key = key
            val length = chars.size
            val decoded = LongArray(length)
            objState.index = 0

            // Each pass sets callIndex to (stepCounter + 71) mod 128 and branches on its parity;
            // with stepCounter at 2 that is 73, which is odd, so the XOR branch runs.
            while (objState.index < chars.size) {
                val computedIndex = stepCounter + 71
                callIndex = computedIndex % 128

                if (computedIndex % 2 == 0) {
                    val position = objState.index
                    val value = chars[objState.index]
                    val code: Long
                    try {
                        val args = arrayOf<Any?>(value.code, objState, objState)
                        // On a cache miss, the class is loaded from platform-derived arguments,
                        // the method is found by its one-char name and cached, so later characters
                        // skip the lookup.
                        var method: Any? = ReflectionCache.methods.get(-271155651)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                950 - TextUtils.indexOf("", '0', 0, 0),
                                (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                                20 - (android.os.Process.myPid() shr 22)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            resolveMethodName(0, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods.put(-271155651, method)
                        }
                        // Invoked statically with the char code and the state passed twice; the
                        // Long it returns is the raw value for this position.
                        code = (method as Method).invoke(null, *args) as Long
                    } catch (ex: Throwable) {
                        // Unwraps the reflective wrapper so the callee's own exception propagates,
                        // or rethrows the original when it has no cause.
                        throw ex.cause ?: ex
                    }

                    decoded[position] = code / (mask - 4122313465434368871L)

                    try {
                        val args = arrayOf<Any?>(objState, objState)
                        // The loop ends only if this call moves objState.index forward, because
                        // nothing in this method advances it.
                        var method: Any? = ReflectionCache.methods.get(192676362)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val loaded = ReflectionCache.loadClass(
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1148,
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 39276).toChar(),
                                Color.red(0) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            resolveMethodName(1, name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(192676362, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (ex: Throwable) {
                        throw ex.cause ?: ex
                    }
                } else {
                    val position = objState.index
                    val value = chars[objState.index]
                    val code: Long
                    try {
                        val args = arrayOf<Any?>(value.code, objState, objState)
                        var method: Any? = ReflectionCache.methods.get(-271155651)
                        if (method == null) {
                            val elapsed = android.os.SystemClock.elapsedRealtimeNanos()
                            val loaded = ReflectionCache.loadClass(
                                (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 950,
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            resolveMethodName(0, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods.put(-271155651, method)
                        }
                        code = (method as Method).invoke(null, *args) as Long
                    } catch (ex: Throwable) {
                        throw ex.cause ?: ex
                    }

                    // Same transform call as the even branch, but the result is XORed with mask
                    // combined with a constant, not divided.
                    decoded[position] = code xor (mask xor 0x3935664180066b67L)

                    try {
                        val args = arrayOf<Any?>(objState, objState)
                        var method: Any? = ReflectionCache.methods.get(192676362)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                1148 - TextUtils.indexOf("", ""),
                                (39276 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                20 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            resolveMethodName(1, name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(192676362, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (ex: Throwable) {
                        throw ex.cause ?: ex
                    }
                }
            }

            // The second pass resets the shared index to 0 and relies on the same advance method
            // to walk the positions.
            val plain = CharArray(length)
            objState.index = 0
            while (objState.index < chars.size) {
                // toInt then toChar keeps only the low 16 bits of each long as the char code.
                plain[objState.index] = decoded[objState.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(objState, objState)
                    var method: Any? = ReflectionCache.methods.get(192676362)
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            1148 - TextUtils.indexOf("", "", 0),
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 39276).toChar(),
                            Color.red(0) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        resolveMethodName(1, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(192676362, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            }
            // The result is returned through the single-slot array, and callers read out[0].
            out[0] = String(plain)
        }

        /**
         * Only the non-null state matters; the contents are never read in this class.
         */
        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        // Builds a one-character method name; each byte becomes a char with a zero high byte.
        private fun resolveMethodName(selector: Byte, out: Array<Any?>) {
            // With keyBytes set, selector 0 gives code 66 and selector 1 gives 1*56+66 = 122; with
            // it null, both give 3.
            val bytes = byteArrayOf((if (keyBytes == null) 3 else selector * 56 + 66).toByte())
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
