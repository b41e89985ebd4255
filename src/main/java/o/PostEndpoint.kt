/*
 * Defines a POST endpoint for an organisation whose request path is decoded from an int table each
 * time an instance is built. The companion's init sets the method-name seed and an 18-entry key
 * table before any instance exists. buildPath hands a six-int table to decode, which maps each key
 * through a one-int method found by reflection. It then runs each pair of data ints through 16
 * rounds that mix in those keys and a reflectively found step method, writing four chars per pair.
 * Reflected methods are cached in ReflectionCache.methodCache under fixed int keys, with names
 * from methodName.
 */
package o

import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.runtime.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Passes buildPath's result, the POST method, orgId and headers straight to OrigoApiEndpoint, so
 * the path is decoded again on every construction.
 */
class PostEndpoint(orgId: String, headers: List<ValuePair<String, String>>) :
    OrigoApiEndpoint(buildPath(), OrigoApiEndpoint.HttpMethod.POST, orgId, headers) {
    companion object {
        /**
         * Only whether this is null is read, in methodName.
         */
        private var methodNameSeed: ByteArray? = null
        private var counter = 0
        /**
         * Holds 18 ints. decode uses entries 0 to 15 as per-round keys and entries 16 and 17 for
         * the final xors, after mapping each one through the reflected method.
         */
        private var subkeys: IntArray? = null

        init {
            // Must run before decode, because methodName yields different names depending on
            // whether the seed is set.
            resetMethodNameSeed()
            counter = 1
            subkeys = intArrayOf(
                1247214125, -1082854941, -1374534208, -2133224733, 2070857720, -667171341,
                -1590837803, 1659711246, 464244960, -753798162, -1363411606, -1606131549, 1567167044, -991686639,
                593188218, 1308533733, 1187727035, -432078631
            )
        }

        private fun buildPath(): String {
            val path: String
            val encoded = intArrayOf(-635866032, -861370730, -989193895, 1523485319, 248618279, 1859131781)
            // The length is 12 plus the sign of a packed position. For group 0 that position is 0,
            // giving 12, which matches the 12-slot chars buffer and the six ints (three pairs of
            // four chars).
            path = decode(encoded, ExpandableListView.getPackedPositionForGroup(0).sign + 12)
            return String.format(path.intern())
        }

        /**
         * Decodes [data] into a string of [length] characters, two ints per four characters,
         * using helpers looked up by reflection.
         */
        private fun decode(data: IntArray, length: Int): String {
            // state carries the block halves and the data position between this method and the
            // reflected calls, which receive it as an argument.
            val state = BlockCipher()
            val block = CharArray(4)
            val chars = CharArray(12)
            val cacheKey = 367309459

            // The first pass maps every subkey through the reflected one-int method; only the size
            // of its result is used below.
            var keys = subkeys
            if (keys != null) {
                val decoded = IntArray(keys.size)
                for (i in keys.indices) {
                    decoded[i] = try {
                        // The method cached under cacheKey is looked up once and then reused for
                        // every key. A failing reflective call rethrows its cause, so the
                        // underlying exception reaches the caller rather than the reflection
                        // wrapper.
                        var method = ReflectionCache.methodCache.get(cacheKey)
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                167 - TextUtils.indexOf("", '0', 0, 0),
                                ExpandableListView.getPackedPositionForGroup(0).sign.toChar(),
                                TextUtils.indexOf("", '0', 0) + 20
                            ) as Class<*>
                            method = cls.getMethod(methodName(2), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(cacheKey, method)
                        }
                        (method as Method).invoke(null, keys[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keys = decoded
            }
            // The key count comes from the first pass. The values copied come from a second pass
            // over the same subkeys through the same cached method.
            val keyCount = keys!!.size
            val keyCopy = IntArray(keyCount)

            var source = subkeys
            if (source != null) {
                val decoded = IntArray(source.size)
                var i = 0
                while (i < source.size) {
                    // value unused
                    val skew = (counter + 49) % 128
                    decoded[i] = try {
                        var method = ReflectionCache.methodCache.get(cacheKey)
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                Color.blue(0) + 168,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 19
                            ) as Class<*>
                            method = cls.getMethod(methodName(2), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(cacheKey, method)
                        }
                        (method as Method).invoke(null, source[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                    // value unused
                    val step = (counter + 117) % 128
                }
                source = decoded
            }
            // keyCopy is a fresh array on every call, so permuteKeys below reorders it without
            // touching subkeys.
            System.arraycopy(source, 0, keyCopy, 0, keyCount)

            state.position = 0
            // state.position counts ints in data, while chars uses twice that. Nothing in this
            // loop advances it, so the loop ending depends on the reflected call at the end of
            // each pass changing state.
            while (state.position < data.size) {
                // value unused
                val skew = (counter + 5) % 128
                // Each data int is split into its high and low 16 bits as two chars. For example,
                // 0x00010002 gives chars 1 and 2, and left below reassembles them into the same
                // int.
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Keys are permuted before the rounds and again after them, so each block sees a
                // different key order.
                BlockCipher.permuteKeys(keyCopy)
                // Each round xors left with that round's key and mixes it. It gets a new value
                // from the reflected four-argument method, then the old right becomes left and the
                // new value becomes right.
                for (round in 0 until 16) {
                    state.left = state.left xor keyCopy[round]
                    val mixed = BlockCipher.mix(state.left)
                    val next = try {
                        // The arguments are state, the mixed value, state and state, matching the
                        // signature looked up below (Object, int, Object, Object).
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = ReflectionCache.methodCache.get(637094822)
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                ExpandableListView.getPackedPositionForChild(0, 0).sign + 514,
                                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 49674).toChar(),
                                19 - Color.blue(0)
                            ) as Class<*>
                            method = cls.getMethod(
                                methodName(3), Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            ReflectionCache.methodCache.put(637094822, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // Undoes the last round's swap, then applies the two trailing keys: 16 to right
                // and 17 to left.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor keyCopy[16]
                state.left = state.left xor keyCopy[17]
                // ushr keeps the high half from sign-extending, so each half becomes exactly one
                // 16-bit char.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipher.permuteKeys(keyCopy)
                // Data ints at position p and p+1 fill chars 2p to 2p+3.
                chars[state.position shl 1] = block[0]
                chars[(state.position shl 1) + 1] = block[1]
                chars[(state.position shl 1) + 2] = block[2]
                chars[(state.position shl 1) + 3] = block[3]
                try {
                    var method = ReflectionCache.methodCache.get(-1607708574)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.resolveClass(
                            971 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (11920 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 20
                        ) as Class<*>
                        // This two-argument method receives state twice after each block, and its
                        // result is ignored.
                        method = cls.getMethod(methodName(0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1607708574, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are returned; a length above 12 would exceed the buffer
            // and throw.
            return String(chars, 0, length)
        }

        @JvmStatic
        fun resetMethodNameSeed() {
            // Sets the seed to a non-null array. methodName checks only whether it is null, never
            // its bytes.
            methodNameSeed = byteArrayOf(64, -46, 97, -4)
        }

        // One-character method name built from the given index.
        private fun methodName(index: Int): String {
            // The name is one char with code index + 107 while the seed is set, or code 3 when it
            // is null. So the same index and seed state always give the same name.
            val bytes = byteArrayOf((if (methodNameSeed == null) 3 else index + 107).toByte())
            return (bytes[0].toInt() and 0xFF).toChar().toString()
        }
    }
}
