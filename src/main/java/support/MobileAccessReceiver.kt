/*
 * Handles a broadcast by logging a debug line, then checks whether the application context is a
 * MobileAccessApplication, logging a second debug line if it is and a warning if it is not. Every
 * log text and the logger name are built at runtime by decryptString. decryptString rewrites a
 * character array in place through two static methods that it resolves by reflection and caches in
 * MethodCache by integer id. The companion counters callIndexA/callIndexB and stateA/stateB are
 * shared across all instances. Each call advances them modulo 128, and their parity picks which
 * seed or branch is used.
 */
package support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.selbevia.origo.logger.OrigoLogger

import java.lang.reflect.Method

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class MobileAccessReceiver : BroadcastReceiver() {
    /**
     * Assigned once in init; its name is the string decryptString writes into outputs[0].
     */
    private val logger: Logger

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val outputs = arrayOfNulls<Any>(1)
        decryptString(Gravity.getAbsoluteGravity(0, 0), charArrayOf(), outputs)
        // outputs[0] must be a String after decryptString returns, or this cast throws
        // ClassCastException during construction.
        logger = loggerFactory.getLogger((outputs[0] as String).intern())
    }

    override fun onReceive(context: Context, intent: Intent) {
        val unused = 2 % 2
        // Advances callIndexA from callIndexB; for example callIndexB = 1 gives next = 18, so
        // callIndexA becomes 18 and the even branch (shr 16) supplies the seed.
        val next = callIndexB + 17
        callIndexA = next % 128
        val seed = if (next % 2 != 0) {
            ViewConfiguration.getMinimumFlingVelocity() % 98
        } else {
            ViewConfiguration.getMinimumFlingVelocity() shr 16
        }
        val outputs = arrayOfNulls<Any>(1)
        decryptString(seed, charArrayOf(), outputs)
        logger.debug((outputs[0] as String).intern())
        // Returns early on a match, so the warning below is logged only when the application
        // context is some other class.
        if (context.applicationContext is MobileAccessApplication) {
            val nextCall = callIndexB + 79
            callIndexA = nextCall % 128
            if (nextCall % 2 != 0) {
                logApplicationFound()
                val crash = 46 / 0
            } else {
                logApplicationFound()
            }
            return
        }
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // The sign of the elapsed CPU time minus one: a positive time gives seed 0, zero gives -1
        // and a negative time gives -2.
        val failSeed = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1
        val failOutputs = arrayOfNulls<Any>(1)
        decryptString(failSeed, charArrayOf(), failOutputs)
        logger.warn((failOutputs[0] as String).intern())
    }

    private fun logApplicationFound() {
        val unused = 2 % 2
        // Advances callIndexB from callIndexA; with callIndexA = 18, next = 117, so callIndexB
        // becomes 117 and the odd branch passes View.resolveSize(0, 0) as the seed.
        val next = callIndexA + 99
        callIndexB = next % 128
        val outputs = arrayOfNulls<Any>(1)
        if (next % 2 == 0) {
            decryptString(View.resolveSize(0, 1), charArrayOf(), outputs)
        } else {
            decryptString(View.resolveSize(0, 0), charArrayOf(), outputs)
        }
        logger.debug((outputs[0] as String).intern())
    }

    companion object {
        private const val keyLength: Int = 235

        // Decodes an obfuscated string into outputs[0], resolving the helper methods by reflection.
        private fun decryptString(seed: Int, encrypted: CharArray, outputs: Array<Any?>) {
            val unused = 2 % 2
            val state = DecryptionState()
            // Characters 0 to 3 of the decoded array serve as a repeating four-character mask,
            // which is why both the loop and the final String start at index 4.
            val chars = DecryptionState.decode(xorKey xor 0x3b32830517ec9b9bL, encrypted, seed)
            state.index = 4
            while (state.index < chars.size) {
                val next = stateA + 103
                stateB = next % 128
                val branch = next % 2
                state.offset = state.index - 4
                val position = state.index
                // Each character from index 4 on is XORed with mask character index % 4. It is
                // then passed with its offset and xorKey to the reflected three-long method, whose
                // Char result replaces it.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val previous = state.offset.toLong()
                val key = xorKey
                val decoded: Char = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = previous
                    args[0] = mixed
                    // The first lookup loads the class and resolves the method name via decode,
                    // then caches it, so later characters and calls skip reflection.
                    var method = MethodCache.methods.get(692344195)
                    if (method == null) {
                        val target = MethodCache.loadClass(
                            -16777216 - Color.rgb(0, 0, 0),
                            21 - Gravity.getAbsoluteGravity(0, 0),
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val high = (low + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        decode(low, high.toShort(), (-high).toByte(), names)
                        method = target.getMethod(
                            names[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        MethodCache.methods.put(692344195, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException, so callers see the exception thrown
                    // inside the invoked method.
                    throw e.cause ?: e
                }
                chars[position] = decoded
                // Nothing else in the loop body changes state.index, so the loop depends on this
                // reflected call to move it forward and end.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.methods.get(506099884)
                    if (method == null) {
                        val target = MethodCache.loadClass(
                            21 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            11 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (5397 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val same: Byte = low
                        val names = arrayOfNulls<Any>(1)
                        decode(low, same.toShort(), (same - 1).toByte(), names)
                        method = target.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        MethodCache.methods.put(506099884, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = String(chars, 4, chars.size - 4)
            val next = stateB + 33
            stateA = next % 128
            val branch = next % 2
            outputs[0] = result
        }

        /**
         * With prefix 0, last is 0, so the loop writes one byte (seed + 119, or last - actualKey
         * when encodedKey is null) and returns before indexing key. The deprecated String(bytes,
         * hibyte) constructor maps each byte to a char with high byte 0.
         */
        private fun decode(prefix: Byte, seed: Short, suffix: Byte, outputs: Array<Any?>) {
            val key = encodedKey
            var pos = seed + 119
            val last = prefix * 3
            var actualKey = suffix + 4
            val decodeBuf = ByteArray(last + 1)
            if (key == null) {
                pos = last - actualKey
            }
            var i = 0
            while (true) {
                decodeBuf[i] = pos.toByte()
                if (i == last) {
                    outputs[0] = java.lang.String(decodeBuf, 0)
                    return
                }
                actualKey++
                pos -= key!![actualKey]
                i++
            }
        }

        /**
         * Shared counters that decryptString advances alternately, each kept in 0..127 by the
         * modulo.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1

        /**
         * XORed with a constant for DecryptionState.decode, and passed unchanged as the third
         * argument of each per-character reflected call.
         */
        private var xorKey: Long = -4000767162904961617L
        private var callIndexA: Int = 0
        private var callIndexB: Int = 1

        /**
         * Read only by decode, which indexes it just when prefix is above zero.
         */
        private val encodedKey: ByteArray? = byteArrayOf()
    }

}
