/*
 * TsmSession is an EndpointHttpClient whose constructors decide which environments the base class
 * receives: one given environment, the standard list, or the standard list with three extra values
 * of 1000. Each constructor obtains its logger from a static factory that is found by reflection
 * and cached in ReflectionCache.methodCache. The single-environment constructor also logs a
 * decoded message with the environment's name, URL and public key. The static companion holds a
 * byte table, key and mask chars and counters. Its decode mixes two-char blocks over 16 rounds
 * through cached reflective methods whose names buildName produces.
 */
package com.assaabloy.mobilekeys.api.internal.http

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.endpointprops.StandardEnvironment
import com.assaabloy.mobilekeys.api.tsm.Environment
import com.cipher.support.CharState2
import java.lang.reflect.Method
import java.util.Collections

class TsmSession : EndpointHttpClient {
    /**
     * Its no-argument constructor is private, so outside code can create one only through the Byte
     * constructor; the static initializer creates one.
     */
    class Tag private constructor() {
        constructor(b: Byte) : this()
    }

    /**
     * Static state shared by every TsmSession; decode both reads and rewrites the counters.
     */
    private companion object {
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        private var firstKey = '\u0000'
        private var firstMask = '\u0000'
        private var secondMask = '\u0000'
        private var secondKey = '\u0000'
        private var decodeCounter = 0
        private var decodeToggle = 0
        private var flowCounter = 0
        private var flowToggle = 0

        /**
         * initKeyBytes and initKeys run here, before any decode, so the table and chars are set
         * before decode or buildName reads them.
         */
        init {
            initKeyBytes()
            decodeCounter = 0
            decodeToggle = 1
            flowCounter = 0
            flowToggle = 1
            initKeys()
            ViewConfiguration.getKeyRepeatTimeout()
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getKeyRepeatTimeout()
            Tag(0.toByte())
            // flowCounter is set from flowToggle, which still holds its initial 1, giving 110.
            flowCounter = (flowToggle + 109) % 128
        }

        /**
         * An empty, non-null table makes buildName skip its null-table branch.
         */
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 157
        }

        /**
         * The masks are XORed with a long constant and cut to 16 bits before use; the keys are
         * passed unchanged.
         */
        fun initKeys() {
            secondKey = '\u7757'
            secondMask = '\uf162'
            firstMask = '\u3d62'
            firstKey = '\u041f'
        }

        // Decodes the text in two-char blocks, each mixed over 16 rounds by reflectively resolved helpers.
        private fun decode(text: String?, length: Int, out: Array<Any?>) {
            // Both parity checks below fail exactly when decodeCounter is odd. From the initial 0
            // they see 109 and 75, both odd, so they pass.
            var counter = decodeCounter
            val first = counter + 109
            decodeToggle = first % 128
            // An even sum here throws ArithmeticException before any output is written.
            if (first % 2 == 0) {
                throw ArithmeticException()
            }
            val encoded: CharArray? = if (text != null) {
                counter += 75
                decodeToggle = counter % 128
                if (counter % 2 == 0) {
                    throw ArithmeticException()
                }
                text.toCharArray()
            } else {
                null
            }
            // A null text leaves encoded null, so this !! throws NullPointerException.
            val source = encoded!!
            val state = CharState2()
            val result = CharArray(source.size)
            state.index = 0
            val block = CharArray(2)
            // Each block moves decodeCounter by 112 modulo 128 (0 becomes 112, then 96), so it
            // stays even and later calls pass the parity checks.
            while (state.index < source.size) {
                decodeToggle = (decodeCounter + 21) % 128
                block[0] = source[state.index]
                block[1] = source[state.index + 1]
                // sum starts at 58224 and drops by 40503 per round, turning negative from the
                // third round.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    decodeCounter = (decodeToggle + 91) % 128
                    val right = block[1]
                    val left = block[0]
                    val mask = (firstMask.code.toLong() xor -0x61287ef71e9487b3L).toInt().toChar()
                    val key = firstKey
                    // The new right half comes from a four-int static method that takes the old
                    // right half, left mixed with mask and sum, left shifted right by 5, and the
                    // key.
                    val mixedRight: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = left.code ushr 5
                        args[1] = ((left.code shl 4) + mask.code) xor (left.code + sum)
                        args[0] = right.code
                        // This key is shared with the second half-round, so the first lookup fills
                        // the cache for both.
                        var method = ReflectionCache.methodCache.get(-101114578)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 20,
                                (54227 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                                2076 - View.resolveSizeAndState(0, 0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // Arguments are in the order base, shift, span; shift 1 selects the
                            // mixer's name, and shift 0 at the block step selects another.
                            buildName(0.toShort(), 1.toByte(), 0.toShort(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause when there is one, so the invoked method's own
                        // exception reaches the caller.
                        throw e.cause ?: e
                    }
                    // The left half is mixed with this new right half, so the two half-rounds must
                    // stay in this order.
                    block[1] = mixedRight
                    val nextLeft = block[0]
                    val nextMask = (secondMask.code.toLong() xor -0x61287ef71e9487b3L).toInt().toChar()
                    val nextKey = secondKey
                    val mixedLeft: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = nextKey.code
                        args[2] = mixedRight.code ushr 5
                        args[1] = ((mixedRight.code shl 4) + nextMask.code) xor (mixedRight.code + sum)
                        args[0] = nextLeft.code
                        var method = ReflectionCache.methodCache.get(-101114578)
                        if (method == null) {
                            val firstArg = 20 - View.MeasureSpec.getSize(0)
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                firstArg,
                                ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                                        + 54227).toChar(),
                                AndroidCharacter.getMirror('0').code + 2028
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(0.toShort(), 1.toByte(), 0.toShort(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-101114578, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = mixedLeft
                    sum -= 40503
                    round++
                }
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                // Passes the same CharState2 twice; only this call advances state.index, so the
                // outer loop depends on it to end.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(1321191496)
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 20,
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 63286).toChar(),
                            Color.alpha(0) + 2136
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildName(0.toShort(), 0.toByte(), 0.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1321191496, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeToggle = (decodeCounter + 71) % 128
            }
            // length must not exceed the source size, or the String constructor throws
            // IndexOutOfBoundsException.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds 1 - 4*span bytes, the first being 2*shift + 98 and each later one adding the next
         * table entry. Every call passes span 0, so one byte is stored and the table is never
         * read.
         */
        private fun buildName(base: Short, shift: Byte, span: Short, out: Array<Any?>) {
            val table = keyBytes
            var value = (shift.toInt() shl 1) + 98
            var index = (base.toInt() shl 2) + 4
            val size = 1 - (span.toInt() shl 2)
            val bytes = ByteArray(size)
            var position: Int
            // With a null table, value becomes the start index plus size and the index moves one
            // place ahead.
            if (table == null) {
                val start = index
                position = 0
                index++
                value = start + size
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == size) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val step = table!![index]
                index++
                value += step
            }
        }
    }

    /**
     * Set in every constructor from the same cached factory method.
     */
    private val logger: Log4KeysLogger

    /**
     * Collections.singletonList gives the base class a fixed one-element list that holds only this
     * environment.
     */
    constructor(environment: Environment) : super(Collections.singletonList(environment)) {
        // The logger is resolved reflectively through the shared method cache.
        logger = try {
            // The method is invoked with a null receiver, so it must be static; it gets this
            // class, and its result must be a Log4KeysLogger or the cast fails.
            val args = arrayOf<Any?>(TsmSession::class.java)
            var method = ReflectionCache.methodCache.get(-1993214679)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    42 - ExpandableListView.getPackedPositionChild(0L),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    759 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val message = arrayOfNulls<Any>(1)
        // decode fills message[0] with the debug template; the sign of the elapsed CPU time shifts
        // the requested length by one.
        decode("",
                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 57, message)
        // The interned template is logged with the environment's display name, URL and public key
        // as arguments.
        logger.debug((message[0] as String).intern(), environment.displayName(), environment.url(), environment.publicKey())
    }

    /**
     * Uses the standard environment list and logs nothing after getting the logger.
     */
    constructor() : super(StandardEnvironment.environments) {
        logger = try {
            val args = arrayOf<Any?>(TsmSession::class.java)
            var method = ReflectionCache.methodCache.get(-1993214679)
            if (method == null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                method = (ReflectionCache.loadClass(
                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 42,
                    (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                    759 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Same as the no-argument constructor, except that three values of 1000 go to the base
     * constructor.
     */
    constructor(b: Byte) : super(StandardEnvironment.environments, 1000, 1000, 1000) {
        logger = try {
            val args = arrayOf<Any?>(TsmSession::class.java)
            var method = ReflectionCache.methodCache.get(-1993214679)
            if (method == null) {
                val complexToFloat = TypedValue.complexToFloat(0)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                method = (ReflectionCache.loadClass(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 43,
                    ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                    Color.rgb(0, 0, 0) + 16777975
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
}
