/*
 * Answers two package-manager feature queries whose feature names are built at run time by decode.
 * decode permutes the input characters with a masked key. Then, for each character from index 4
 * on, it calls a transform method found by reflection and cached in ReflectionCache.methodCache,
 * writes the result back, and calls a second cached method to move the CharPermuter forward. Four
 * counters are shared by all calls and advanced modulo 128, and hasScaledSystemFeature uses the
 * parity of one of them to pick the decode variant.
 */
package o

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.selvarel.aes.CharPermuter
import com.guard.runtime.reflect.ReflectionCache
import java.lang.reflect.Method

object SystemFeatureChecker {

    private var stateD = 1
    private var stateA = 0
    private var stateC = 0
    private var stateB = 1

    private var key: Long = 0L
    private var emptyBytes: ByteArray? = null

    /**
     * Sets the byte array, resets the counters and loads the key before any decode call can run,
     * because decode reads key on every pass.
     */
    init {
        initBytes()
        stateA = 0
        stateB = 1
        stateC = 0
        stateD = 1
        initKey()
        stateD = (stateC + 85) % 128
    }


    @JvmStatic
    fun hasSystemFeature(context: Context): Boolean {
        stateC = (stateD + 103).rem(128)
        val result = context.packageManager.hasSystemFeature(
            decode("", -1 - TextUtils.lastIndexOf("", '0')).intern()
        )
        val next = stateD + 13
        stateC = next.rem(128)
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        return result
    }

    @JvmStatic
    fun hasScaledSystemFeature(context: Context): Boolean {
        val next = stateC + 77
        stateD = next.rem(128)
        // An even sum uses the delay multiplied by 0x13 as the variant, and an odd sum uses the
        // delay shifted right by 16. For example, stateC of 1 gives 78, which is even.
        val result = if (next % 2 == 0) {
            context.packageManager.hasSystemFeature(
                decode("", ViewConfiguration.getScrollDefaultDelay() * 0x13).intern()
            )
        } else {
            context.packageManager.hasSystemFeature(
                decode("", ViewConfiguration.getScrollDefaultDelay() shr 0x10).intern()
            )
        }
        stateD = (stateC + 1).rem(128)
        return result
    }

    private fun decode(encoded: String, variant: Int): String {
        stateA = (stateB + 25) % 128
        val source = encoded.toCharArray()
        val permuter = CharPermuter()
        // The stored key is XORed with a fixed mask before permuting. The first four permuted
        // chars act as a repeating mix-in, and only the chars from index 4 onward form the result.
        val chars = CharPermuter.permute(key xor -0x328ea985d0eeba86L, source, variant)
        permuter.index = 4
        // The loop only moves forward through the reflectively loaded step below.
        while (permuter.index < chars.size) {
            stateB = (stateA + 89) % 128
            permuter.offset = permuter.index - 4
            val position = permuter.index
            // Each char is XORed with one of the first four, chosen by index modulo 4. At index 9
            // that is chars[1], and offset is 5.
            val mixed = (chars[permuter.index].code xor chars[permuter.index % 4].code).toLong()
            val offset = permuter.offset.toLong()
            val currentKey = key
            val decoded: Char
            try {
                var transform = ReflectionCache.methodCache[1220892650]
                if (transform == null) {
                    val owner = ReflectionCache.loadClass(
                        457 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        Color.argb(0, 0, 0, 0).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 18
                    ) as Class<*>
                    transform = owner.getMethod(
                        methodName(1),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    // Caching the Method under a fixed id lets later iterations and later calls
                    // skip the class load and the lookup.
                    ReflectionCache.methodCache[1220892650] = transform
                }
                decoded = (transform as Method).invoke(null, mixed, offset, currentKey) as Char
            } catch (error: Throwable) {
                // Unwraps the cause of a reflective invocation failure, so callers see the
                // underlying error.
                throw error.cause ?: error
            }
            chars[position] = decoded
            try {
                var advance = ReflectionCache.methodCache[-534790397]
                if (advance == null) {
                    val classId = 798 - TextUtils.indexOf("", '0', 0)
                    val classTag = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 62996).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val owner = ReflectionCache.loadClass(
                        classId,
                        classTag,
                        20 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    ) as Class<*>
                    advance = owner.getMethod(methodName(0), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[-534790397] = advance
                }
                (advance as Method).invoke(null, permuter, permuter)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
        }
        // Drops the four leading mix-in chars, so a permuted array of length n yields a string of
        // length n - 4.
        val s2 = String(chars, 4, chars.size - 4)
        return s2
    }

    // Builds the one-letter name of a reflectively looked-up method.
    private fun methodName(selector: Byte): String {
        // The single char code is 106 minus twice the selector, so selectors 0 and 1 give codes
        // that are two apart.
        val bytes = byteArrayOf((106 - (selector.toInt() shl 1)).toByte())
        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }

    private fun initBytes() {
        emptyBytes = byteArrayOf()
    }

    private fun initKey() {
        key = -1978473340709407880L
    }

}
