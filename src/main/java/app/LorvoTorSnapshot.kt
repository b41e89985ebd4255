/*
 * Holds three nullable values, a key source, an origo info object and a list of mobile keys, and
 * gives them value semantics through equals, hashCode and toString. toString builds its text from
 * labels that decryptString produces. decryptString gets two helper methods by reflection, caches
 * them in MethodCache, and runs them once per input char. All methods update counterA and
 * counterB, and decryptString updates decryptCounterA and decryptCounterB. These counters live in
 * the companion, so every instance and every thread shares them.
 */
package app

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.isTerminalPrivacyDisabled
import java.lang.reflect.Method

class LorvoTorSnapshot(
    private val keySource: KeySource?,
    private val origoInfo: isTerminalPrivacyDisabled?,
    private val lorvoTor: List<OrigoMobileKey>?
) {

    /**
     * Builds label, keySource, label, origoInfo, label, lorvoTor, closing label, in that order.
     * Each label arrives through a one-element array filled by decryptString and is interned
     * before it is appended.
     */
    override fun toString(): String {
        val source = this.keySource
        val disabled = this.origoInfo
        val keys = this.lorvoTor

        val prefix = arrayOfNulls<Any>(1)
        decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 60217, charArrayOf(), prefix)
        val sb = StringBuilder((prefix[0] as String).intern()).append(source)
        val infoLabel = arrayOfNulls<Any>(1)
        decryptString(ExpandableListView.getPackedPositionGroup(0L) + 4547, charArrayOf(), infoLabel)
        sb.append((infoLabel[0] as String).intern())
        sb.append(disabled)
        val keysLabel = arrayOfNulls<Any>(1)
        decryptString(58889 - View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), keysLabel)
        sb.append((keysLabel[0] as String).intern())
        sb.append(keys)
        val suffix = arrayOfNulls<Any>(1)
        decryptString((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 58207, charArrayOf('\u30ff'), suffix)
        val text = sb.append((suffix[0] as String).intern()).toString()
        // The counter update runs after the text is complete, so it never changes what is
        // returned.
        val step = counterB + 49
        counterA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Follows the usual 31-multiplier pattern over the three fields in declaration order, with a
     * null field counting as 0, so equal snapshots give equal hashes.
     */
    override fun hashCode(): Int {
        var local = counterA
        val entry = local + 123
        counterB = entry % 128
        val source = this.keySource
        val sourceHash: Int
        // A null keySource gives 0, and only the counters move on this path.
        if (source == null) {
            local += 79
            counterB = local % 128
            val next = counterB + 95
            counterA = next % 128
            sourceHash = 0
        } else {
            sourceHash = source.hashCode()
            val next = counterB + 107
            counterA = next % 128
        }
        val info = this.origoInfo
        val infoHash = info?.hashCode() ?: 0
        val keys = this.lorvoTor
        val keysHash: Int
        if (keys != null) {
            val next = counterA + 25
            counterB = next % 128
            keysHash = keys.hashCode()
        } else {
            keysHash = 0
        }
        // Example: sourceHash 1, infoHash 2 and keysHash 3 give (1*31+2)*31+3 = 1026, and three
        // null fields give 0.
        val result = (sourceHash * 31 + infoHash) * 31 + keysHash
        val exit = counterA + 29
        counterB = exit % 128
        if (exit % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    /**
     * Returns the stored origoInfo field unchanged, after advancing the shared counters.
     */
    fun origoInfo(): isTerminalPrivacyDisabled? {
        val step = counterB + 53
        counterA = step % 128
        val info = this.origoInfo
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return info
    }

    @Suppress("UNCHECKED_CAST")
    fun lorvoTor(): List<OrigoMobileKey>? {
        // Routes through readLorvoTor with this as the only array element, so the result is this
        // instance's lorvoTor field. The cast back to the list type is unchecked.
        return readLorvoTor(arrayOf(this), -60558267, 60558267, System.identityHashCode(this)) as List<OrigoMobileKey>?
    }

    /**
     * Returns the stored keySource field; the counter steps before and after the read do not
     * affect the value.
     */
    fun keySource(): KeySource? {
        var local = counterA
        val step = local + 51
        counterB = step % 128
        val source = this.keySource
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        local += 3
        counterB = local % 128
        return source
    }

    /**
     * Compares identity first, then type, then keySource, origoInfo and lorvoTor with Kotlin ==,
     * which treats two nulls as equal. The first field that differs returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val step = counterA + 89
            counterB = step % 128
            return true
        }
        // A null other or an object of another class fails this check.
        if (other !is LorvoTorSnapshot) {
            return false
        }
        if (this.keySource != other.keySource) {
            return false
        }
        if (this.origoInfo != other.origoInfo) {
            return false
        }
        // Only the list comparison changes counters on its false path. counterA is written twice,
        // and the second value (counterB + 57) % 128 is the one kept.
        if (this.lorvoTor != other.lorvoTor) {
            val local = counterB
            counterA = (local + 111) % 128
            counterA = (local + 57) % 128
            return false
        }
        val exit = counterA + 89
        counterB = exit % 128
        if (exit % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return true
    }

    /**
     * State in this companion is static and shared by all instances, and none of it is guarded by
     * synchronization.
     */
    companion object {
        /**
         * Supplies the delta bytes that decodeBytes subtracts one by one.
         */
        private val encodedStrings = byteArrayOf()
        private const val encodedLength = 0xe2

        // Counters updated on every call; their parity selects between code paths.
        private var decryptCounterA = 0
        /**
         * Every counter is reduced modulo 128, so it stays in 0..127 as long as the added steps
         * are positive.
         */
        private var decryptCounterB = 1
        private var counterA = 0
        private var counterB = 1
        /**
         * Mixed with a fixed constant, by or in the odd-step branch and by xor in the even one,
         * before each reflected result is combined into a char value.
         */
        private var decryptKey = 7577714376064846253L

        /**
         * Reads only the LorvoTorSnapshot at args[0] and returns its lorvoTor list; args must be
         * non-empty with a snapshot first, or the cast throws.
         */
        @JvmStatic
        fun readLorvoTor(
            args: Array<Any>,
            magicMaxPriority: Int,
            priority: Int,
            myServiceId: Int
        ): Any? {
            val obj = args[0] as LorvoTorSnapshot
            val local = counterB
            counterA = (local + 33) % 128
            val keys = obj.lorvoTor
            counterA = (local + 7) % 128
            return keys
        }

        // Builds a name of length * 4 + 1 bytes from encodedStrings.
        @JvmStatic
        private fun decodeBytes(offset: Byte, base: Byte, length: Int, result: Array<Any?>) {
            // sourceIndex is incremented before each read, so the first delta read is
            // encodedStrings[offset + 5].
            var sourceIndex = offset + 4
            // Example: length 2 gives a 9-byte buffer and 8 delta reads, because the last byte is
            // written without another read.
            val size = length * 4 + 1
            val source = encodedStrings
            // The running value starts at 69 - base, and each later byte is the previous one minus
            // the next delta, truncated to a byte on store.
            var value = 69 - base
            val decodedBytes = ByteArray(size)
            var decodedIndex: Int
            if (source == null) {
                decodedIndex = 0
                value = -sourceIndex + size
            } else {
                decodedIndex = 0
            }
            while (true) {
                val next = decodedIndex + 1
                decodedBytes[decodedIndex] = value.toByte()
                sourceIndex++
                if (next == size) {
                    // Each byte becomes the char with the same low eight bits.
                    result[0] = String(decodedBytes, Charsets.ISO_8859_1)
                    return
                }
                // A read past the end of encodedStrings throws ArrayIndexOutOfBoundsException.
                val delta = source[sourceIndex]
                decodedIndex = next
                value = -delta + value
            }
        }

        // Decodes an obfuscated string literal through reflectively resolved helper methods.
        @JvmStatic
        private fun decryptString(offset: Int, keychar: CharArray, result: Array<Any?>) {
            // DecryptState carries the seed and the running index. It is passed as both object
            // arguments of every reflected call, so those calls read and update the same state
            // this method loops over.
            val state = DecryptState()
            state.seed = offset
            val length = keychar.size
            val values = LongArray(length)
            state.index = 0
            val start = decryptCounterB + 117
            decryptCounterA = start % 128
            // The loop body never increments state.index itself; the loop moves forward only
            // through the state handed to the reflected calls.
            while (state.index < keychar.size) {
                val step = decryptCounterB + 47
                decryptCounterA = step % 128
                val position = state.index
                val current = keychar[state.index]
                // The parity of the counter step picks the branch. The branches differ in how the
                // class arguments are computed and in how the result is combined with decryptKey,
                // but they use the same cache keys.
                if (step % 2 != 0) {
                    val mixed = try {
                        // The method is resolved once and stored under a fixed key. Whichever
                        // branch runs first fills the cache for the other, so the class and name
                        // lookup is skipped afterwards.
                        var method = MethodCache.cache.get(960643000)
                        if (method == null) {
                            val holder = MethodCache.loadClass(
                                (Process.getThreadPriority(0) + 20) shr 6,
                                21 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (-first).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(first, second, second - 1, name)
                            // The helper looked up here takes (int, Object, Object) and returns a
                            // Long; it receives the char code and the state twice.
                            method = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            MethodCache.cache.put(960643000, method)
                        }
                        (method as Method).invoke(null, current.code, state, state) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException, and rethrowing
                        // the cause makes callers see the helper's own exception.
                        throw e.cause ?: e
                    }
                    // Stores the mixed value at the index read before the calls, so later index
                    // changes cannot misplace it.
                    values[position] = mixed + (decryptKey or 0x4671ac38323e797bL)
                    try {
                        // This second helper takes (Object, Object) and is called after each
                        // char's value is computed, with the state in both positions.
                        var method = MethodCache.cache.get(-106073074)
                        if (method == null) {
                            val alpha = Color.alpha(0)
                            val modeOffset = 21 - View.MeasureSpec.getMode(0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val holder = MethodCache.loadClass(
                                alpha,
                                modeOffset,
                                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(first, second, second.toInt(), name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            MethodCache.cache.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val mixed = try {
                        var method = MethodCache.cache.get(960643000)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val threadTimeSign = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1
                            val keyCodeOffset = 21 - (KeyEvent.getMaxKeyCode() shr 16)
                            val friction = ViewConfiguration.getScrollFriction()
                            val holder = MethodCache.loadClass(
                                threadTimeSign,
                                keyCodeOffset,
                                (1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (-first).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(first, second, second - 1, name)
                            method = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            MethodCache.cache.put(960643000, method)
                        }
                        (method as Method).invoke(null, current.code, state, state) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The even branch combines with xor where the odd branch adds, so the same
                    // input char gives different values on the two paths.
                    values[position] = mixed xor (decryptKey xor 0x4671ac38323e797bL)
                    try {
                        var method = MethodCache.cache.get(-106073074)
                        if (method == null) {
                            val holder = MethodCache.loadClass(
                                ExpandableListView.getPackedPositionGroup(0L),
                                21 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(first, second, second.toInt(), name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            MethodCache.cache.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The second pass resets the index and turns each stored long into a char, so the
            // result always has keychar.size chars.
            val chars = CharArray(length)
            state.index = 0
            val middle = decryptCounterA + 15
            decryptCounterB = middle % 128
            while (state.index < keychar.size) {
                // toInt().toChar() keeps only the low 16 bits of each long value.
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    // This pass calls the same cached (Object, Object) helper after each char, and
                    // that call again carries the loop forward through the state.
                    var method = MethodCache.cache.get(-106073074)
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val holder = MethodCache.loadClass(
                            1 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                            21 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (Process.getGidForName("") + 1).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, second.toInt(), name)
                        method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        MethodCache.cache.put(-106073074, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decrypted = String(chars)
            val end = decryptCounterA + 69
            decryptCounterB = end % 128
            if (end % 2 == 0) {
                throw NullPointerException()
            }
            // The decoded text goes back through the caller's one-element array instead of a
            // return value.
            result[0] = decrypted
        }
    }

}
