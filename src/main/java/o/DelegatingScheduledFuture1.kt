/*
 * DelegatingScheduledFuture1 holds two nullable strings, prefix and suffix, and uses them for
 * equality, hashing and a text form. toString places them between three strings produced by the
 * companion's loop: first string, prefix, second string, suffix, third string. loop builds each
 * string from the shared encoded byte table. It gets the string's length and start index from
 * static helper methods that it loads by reflection and caches in ReflectionCache.methods under
 * fixed integer keys. The companion init must finish before loop runs, because it sets marker, the
 * keys and the table. branchCounter, branchSeed and callCounter are shared mutable counters that
 * successive calls keep updating.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeState4
import com.selvarel.aes.reflect.ReflectionCache
import java.lang.reflect.Method

/**
 * Two instances are equal when both strings match, and toString places the strings between the
 * decoded text pieces.
 */
class DelegatingScheduledFuture1 {
    /**
     * Appended right after the first decoded string in toString, and compared and hashed together
     * with suffix.
     */
    @JvmField
    internal var prefix: String? = null

    /**
     * Appended right after the second decoded string in toString.
     */
    @JvmField
    internal var suffix: String? = null

    companion object {
        // 0xe07a0c552b888960 as a signed long; mask applied to the encoded table
        private const val KEY = -0x1f85f3aad47776a0L

        /**
         * Set only by executeRestore; buildName checks whether it is null, and loop passes its
         * size to buildName.
         */
        private var marker: ByteArray? = null
        /**
         * branchCounter and branchSeed are always stored modulo 128, and the parity of their sums
         * picks the branches in loop.
         */
        private var branchCounter = 0
        private var branchSeed = 0
        /**
         * Written only by equals in this class; equals and hashCode read it to choose their path.
         */
        private var callCounter = 0
        /**
         * Passed as the second argument to the index helper and, XORed with KEY, added into the
         * start index.
         */
        private var indexKey = 0
        /**
         * Second argument to the length helper; masked or XORed with KEY, it becomes the offset
         * added to the head byte.
         */
        private var lengthMask = 0
        private var charKey = 0
        /**
         * loop reads this table backwards from state.index and never writes into it; the converted
         * copies stay in local variables.
         */
        private var encoded: ByteArray? = null

        /**
         * executeRestore must run first, so that marker is non-null before any marker!! in loop.
         */
        init {
            executeRestore()
            branchCounter = 0
            branchSeed = 1
            callCounter = 0
            indexKey = -590672375
            lengthMask = 730368258
            charKey = 838322036
            encoded = byteArrayOf(-36, -122, 72, 119, 126, 120, 112, 65, 68, 124, 118, 60, -80, 121, 124, 78, 104, 92, 105, 115, 71, 78, -103, 123, 42, -115, 67, 121, 114, 94, -57, -51, -127, -124, -106, -80, -124, 86, -73, -1)
        }

        private fun executeRestore() {
            marker = byteArrayOf(70, -121, -62, 6)
        }

        // Decodes one string from the encoded table into result[0]; the helper methods are looked up reflectively.
        private fun loop(mask: Byte, shift: Short, position: Int, seed: Int, lengthKey: Int, result: Array<Any?>) {
            // Carries index, count, current and previous character between the first-character
            // helper and the loop that follows.
            val state = DecodeState4()
            val builder = StringBuilder()
            // Calls a static (Int, Int) -> Int helper with (lengthKey, lengthMask); the index
            // lookups below share its cached Method under key -340165494.
            var length = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthMask
                args[0] = lengthKey
                var method = ReflectionCache.methods.get(-340165494)
                if (method == null) {
                    // The loadClass arguments come from platform calls and run only on the first
                    // lookup; later calls use the cached Method.
                    val classId = KeyEvent.getModifierMetaStateMask().toByte() + 839
                    val classKey = (View.MeasureSpec.makeMeasureSpec(0, 0) + 44721).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val type = ReflectionCache.loadClass(classId, classKey,
                        18 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    // buildName(1) produces the one-character name with code 70.
                    buildName(1, name)
                    method = type.getMethod(name[0] as String, Int::class.java, Int::class.java)
                    ReflectionCache.methods.put(-340165494, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (t: Throwable) {
                // Method.invoke wraps any exception from the helper, so the helper's own exception
                // is rethrown when there is one.
                throw t.cause ?: t
            }
            val flag: Int
            // Only a length of -1 can set flag, and then the parity of branchCounter + 15 decides
            // it; with branchCounter 0 that gives 15, odd, so flag is 1 and branchSeed becomes 15.
            if (length == -1) {
                val next = branchCounter + 15
                branchSeed = next % 128
                flag = if (next % 2 != 0) 1 else 0
            } else {
                flag = 0
            }
            // When flag is set, the length is read from the table itself.
            if (flag != 0) {
                val next = branchSeed + 45
                branchCounter = next % 128
                // In the example above, 15 + 45 = 60 is even, so execution continues and
                // branchCounter becomes 60.
                if (next % 2 != 0) {
                    throw ArithmeticException()
                }
                var bytes = encoded
                if (bytes != null) {
                    // Each byte goes through a cached (Int) -> Byte helper under key -567693077;
                    // the two branches differ only in how the class arguments are computed on the
                    // first lookup.
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        val step = branchSeed + 79
                        branchCounter = step % 128
                        if (step % 2 != 0) {
                            val value = bytes[i]
                            val converted = try {
                                val args = arrayOf<Any?>(value.toInt())
                                var method = ReflectionCache.methods.get(-567693077)
                                if (method == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val type = ReflectionCache.loadClass(
                                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 698,
                                        (Process.getGidForName("") + 62016).toChar(),
                                        19 - ((Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                                    val markerSize = marker!!.size.toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    buildName(markerSize.toInt(), name)
                                    method = type.getMethod(name[0] as String, Int::class.java)
                                    ReflectionCache.methods.put(-567693077, method)
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            copy[i] = converted
                        } else {
                            val value = bytes[i]
                            val converted = try {
                                val args = arrayOf<Any?>(value.toInt())
                                var method = ReflectionCache.methods.get(-567693077)
                                if (method == null) {
                                    val classId = (ViewConfiguration.getFadingEdgeLength() shr 16) + 699
                                    val classKey = ((ViewConfiguration.getPressedStateDuration() shr 16) + 62015).toChar()
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val type = ReflectionCache.loadClass(classId, classKey,
                                        19 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)) as Class<*>
                                    val markerSize = marker!!.size.toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    buildName(markerSize.toInt(), name)
                                    method = type.getMethod(name[0] as String, Int::class.java)
                                    ReflectionCache.methods.put(-567693077, method)
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            copy[i] = converted
                        }
                    }
                    bytes = copy
                }
                bytes!!
                // The parity of branchCounter + 35 picks the derivation. Even subtracts a constant
                // from the head byte and ANDs lengthMask with KEY; odd XORs both values with KEY.
                // Both paths index the table through the (position, indexKey) helper.
                val pick = branchCounter + 35
                branchSeed = pick % 128
                val head: Byte
                val offset: Long
                if (pick % 2 == 0) {
                    val source = encoded
                    val index = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = indexKey
                        args[0] = position
                        var method = ReflectionCache.methods.get(-340165494)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val classId = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 837
                            val classKey = (44721 - View.resolveSize(0, 0)).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(classId, classKey,
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 16) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(1, name)
                            method = type.getMethod(name[0] as String, Int::class.java, Int::class.java)
                            ReflectionCache.methods.put(-340165494, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The subtraction is done in Long and then cut down to its low byte.
                    head = (source!![index] - 2271489502112872096L).toInt().toByte()
                    offset = lengthMask.toLong() and KEY
                } else {
                    val source = encoded
                    val index = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = indexKey
                        args[0] = position
                        var method = ReflectionCache.methods.get(-340165494)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0) + 838,
                                (44721 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                                16 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(1, name)
                            method = type.getMethod(name[0] as String, Int::class.java, Int::class.java)
                            ReflectionCache.methods.put(-340165494, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    head = (source!![index].toLong() xor KEY).toInt().toByte()
                    offset = lengthMask.toLong() xor KEY
                }
                // The sum is cut to a signed byte, so the recovered length falls in -128..127.
                length = (head + offset.toInt()).toByte().toInt()
            }
            // A length of zero or less skips decoding, and result[0] receives an empty string.
            if (length > 0) {
                // The start index is position + length - 2 + (indexKey XOR KEY as an Int) + flag,
                // and decoding walks downward from it.
                state.index = position + length - 2 + (indexKey.toLong() xor KEY).toInt() + flag
                // The first character comes from a four-argument helper called with (state, seed,
                // charKey, builder), cached under 1166194823 and named by buildName(0), whose code
                // is 69. Its return value is cast to StringBuilder, and state.current is appended
                // to it.
                val produced = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charKey
                    args[1] = seed
                    args[0] = state
                    var method = ReflectionCache.methods.get(1166194823)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(913 - Color.green(0), KeyEvent.normalizeMetaState(0).toChar(),
                            19 - (Process.myTid() shr 22)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildName(0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.java, Int::class.java,
                            Any::class.java)
                        ReflectionCache.methods.put(1166194823, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (produced as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = encoded
                if (bytes != null) {
                    branchCounter = (branchSeed + 41) % 128
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        copy[i] = (bytes[i].toLong() xor KEY).toInt().toByte()
                    }
                    bytes = copy
                }
                // If encoded were null, present would be 0 and the first pass of the loop would
                // throw NullPointerException.
                val present = if (bytes != null) 1 else 0
                // Count starts at 1 because the first character has already been appended, so the
                // loop adds length - 1 more.
                state.count = 1
                branchCounter = (branchSeed + 51) % 128
                while (state.count < length) {
                    if ((present xor 1) == 1) {
                        state.index--
                        throw NullPointerException()
                    }
                    branchCounter = (branchSeed + 51) % 128
                    // The post-decrement reads the table from high index to low.
                    val value = (encoded!![state.index--].toLong() xor KEY).toInt().toByte()
                    // Each character adds a signed byte to the previous character's code; for
                    // example, previous code 100, table byte after XOR plus shift equal to 5, and
                    // mask 0 give code 105.
                    state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The result goes back through the one-element out array, the same pattern buildName
            // uses.
            result[0] = builder.toString()
        }

        // Builds the one-character method name used for the reflective lookups.
        private fun buildName(value: Int, result: Array<Any?>) {
            // Example: value 1 gives code 70. If marker were null, the code would be negated
            // before the byte cut.
            val code = value + 69
            val bytes = byteArrayOf((if (marker == null) 0 - code else code).toByte())
            // Masking with 0xff maps the signed byte to a character code in 0..255.
            result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }

    override fun equals(other: Any?): Boolean {
        // The comparison runs only when callCounter + 61 is odd; with callCounter 0 the sum is 61.
        val step = callCounter + 61
        var next = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        if (this === other) {
            return true
        }
        if (other !is DelegatingScheduledFuture1) {
            // With next 61, callCounter becomes (61 + 71) % 128 = 4.
            next += 71
            callCounter = next % 128
            return false
        }
        // Kotlin's != on String? is null-safe, so two null prefixes count as equal.
        if (this.prefix != other.prefix) {
            return false
        }
        return this.suffix == other.suffix
    }

    /**
     * A null prefix or suffix contributes 0.
     */
    override fun hashCode(): Int {
        // The parity of callCounter + 91 picks the formula; with callCounter 0 the sum is 91,
        // which is odd, so the result is prefix hash * 31 + suffix hash.
        val step = callCounter + 91
        return if (step % 2 == 0) {
            (this.prefix?.hashCode() ?: 0) / 55 shr (this.suffix?.hashCode() ?: 0)
        } else {
            (this.prefix?.hashCode() ?: 0) * 31 + (this.suffix?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        // Each field is read once into a local, so every append uses the same value.
        val prefix = this.prefix
        val suffix = this.suffix
        val builder = StringBuilder(72)
        // Each loop call derives its mask, shift, position, seed and lengthKey from constants
        // adjusted by platform calls. Only the constants differ between the three calls, which
        // selects three different strings.
        val mask = Color.alpha(0).toByte()
        val shift = ((Process.myPid() shr 22) - 27).toShort()
        val longPressTimeout = ViewConfiguration.getLongPressTimeout()
        val blue = Color.blue(0)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val first = arrayOfNulls<Any>(1)
        loop(mask, shift, 146569367 - (longPressTimeout shr 16), -444550597 - blue,
            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 100, first)
        // A null prefix is appended as the text "null", because StringBuilder.append treats a null
        // String that way.
        val withPrefix = builder.append((first[0] as String).intern()).append(prefix)
        val mask1 = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
        val shift1 = ((KeyEvent.getMaxKeyCode() shr 16) + 29).toShort()
        val capsMode = TextUtils.getCapsMode("", 0, 0)
        val edgeSlop = ViewConfiguration.getEdgeSlop()
        val touchSlop = ViewConfiguration.getTouchSlop()
        val second = arrayOfNulls<Any>(1)
        loop(mask1, shift1, 146569397 - capsMode, -444550632 - (edgeSlop shr 16), -99 - (touchSlop shr 8), second)
        // The suffix goes in after the second decoded string, and a null suffix also appears as
        // "null".
        val withSuffix = withPrefix.append((second[0] as String).intern()).append(suffix)
        val mask2 = (ViewConfiguration.getWindowTouchSlop() shr 8).toByte()
        val shift2 = (TextUtils.indexOf("", '0', 0) - 25).toShort()
        val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val combinedStates = View.combineMeasuredStates(0, 0)
        val third = arrayOfNulls<Any>(1)
        loop(mask2, shift2, 146569407 + metaMask,
            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) - 444550635,
            -99 - combinedStates, third)
        // The third decoded string ends the text.
        return withSuffix.append((third[0] as String).intern()).toString()
    }
}
