/*
 * Extends the parent BLE scanner with a per-instance DelayedCallback whose default delay is 60
 * seconds. isScanAllowed arms that callback with its delay, while checkBleEnabled and onStop clear
 * its pending flag and post it with no delay. When the callback's result arrives, deliver logs a
 * message and calls restartScan only if no scan is active but the scanner is still running.
 * scanSettingsBuilder adds a match mode and the all-matches callback type to the parent's builder.
 * The companion object holds the shared counters, round keys and logger, and its init block sets
 * them up before any instance method can run.
 */
package com.assaabloy.mobilekeys.api.ble.scan.core.cache.control

import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleSettings
import com.assaabloy.mobilekeys.api.ble.scan.cache.FeatureHandler
import com.assaabloy.mobilekeys.api.ble.scan.cache.controller.scanner.BleScanner2
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.DelayedCallback
import com.assaabloy.mobilekeys.api.internal.looper.ResultCallback
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.cipher.runtime.CharState2
import java.lang.reflect.Method

internal open class ScanControl(context: Context, scheduler: Scheduler, featureHandler: FeatureHandler, bleSettings: BleSettings) : BleScanner2(context, scheduler, featureHandler, bleSettings), ResultCallback<Any?> {

    /**
     * Each instance owns its callback, with this instance as the ResultCallback target, so results
     * come back through deliver.
     */
    private val delayed: DelayedCallback<Any?>

    init {
        // The third argument, 60000 ms (60 s), becomes the callback's delay, which isScanAllowed
        // reads when it arms the callback.
        this.delayed = DelayedCallback<Any?>(scheduler, this, 60000L)
    }

    @Throws(SecurityException::class)
    final override fun checkBleEnabled(): Boolean {
        // Every counter update in this class takes a sum modulo 128, so stateA and stateB stay
        // within 0..127; for example, stateA 0 gives stateB (0 + 41) % 128 = 41.
        stateB = (stateA + 41) % 128
        val callback = this.delayed
        // The callback is posted before the parent check runs, so it is queued even if
        // super.checkBleEnabled throws the declared SecurityException.
        callback.pending = false
        callback.scheduler.post(callback)
        val permitted = super.checkBleEnabled()
        val next = stateB + 3
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return permitted
    }

    final override fun isScanAllowed(): Boolean {
        stateA = (stateB + 39) % 128
        val callback = this.delayed
        val delay = callback.delay
        // The previous result is cleared and the callback is marked pending before it is posted
        // with the delay read just above.
        callback.result = null
        callback.pending = true
        callback.scheduler.postDelayed(callback, delay)
        val allowed = super.isScanAllowed()
        val next = stateB + 115
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return allowed
    }

    final override fun deliver(result: Any?) {
        val next = stateA + 49
        stateB = next % 128
        // The labelled run lets return@handling skip the restart block while still reaching the
        // counter update after it.
        run handling@{
            if (next % 2 == 0) {
                // The two branches differ only in the length passed to decryptString; each logs
                // its message and leaves early while a scan is in progress.
                val edgeSlop = ViewConfiguration.getEdgeSlop()
                val message = arrayOfNulls<Any>(1)
                decryptString("", 60 shl (edgeSlop % 83), message)
                logger.debug((message[0] as String).intern())
                if (isScanning) {
                    return@handling
                }
            } else {
                val edgeSlop = ViewConfiguration.getEdgeSlop()
                val message = arrayOfNulls<Any>(1)
                decryptString("", (edgeSlop shr 16) + 13, message)
                logger.debug((message[0] as String).intern())
                if (isScanning) {
                    return@handling
                }
            }
            // Reached only when isScanning is false, so a restart happens only when the scanner is
            // running but not currently scanning.
            if (isRunning()) {
                val step = stateA + 5
                stateB = step % 128
                val message = arrayOfNulls<Any>(1)
                if (step % 2 == 0) {
                    val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
                    decryptString("", 124 shl (jumpTapTimeout shl 76), message)
                } else {
                    val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
                    decryptString("", (jumpTapTimeout shr 16) + 16, message)
                }
                logger.debug((message[0] as String).intern())
                restartScan()
            }
        }
        val last = stateA + 83
        stateB = last % 128
        if (last % 2 == 0) {
            throw ArithmeticException()
        }
    }

    /**
     * The parity of the counter chooses the match mode, for example stateA 0 gives next = 53,
     * which is odd, so setMatchMode(1) is used.
     */
    final override fun scanSettingsBuilder(mode: Int): ScanSettings.Builder {
        val next = stateA + 53
        stateB = next % 128
        val builder = super.scanSettingsBuilder(mode)
        val configured = (if (next % 2 == 0) builder.setMatchMode(0) else builder.setMatchMode(1))
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        val last = stateB + 93
        stateA = last % 128
        if (last % 2 != 0) {
            throw ArithmeticException()
        }
        return configured
    }

    /**
     * Routes the stop through the static dispatcher, which casts args[0] back to ScanControl, so
     * this instance must be the first element.
     */
    final override fun onStop() {
        dispatchBleDisabled(arrayOf<Any?>(this), 451068568, -451068568, System.identityHashCode(this))
    }

    /**
     * A companion function cannot call super on an instance, so this private method exposes the
     * parent's onStop to dispatchBleDisabled.
     */
    private fun superOnBleDisabled() {
        super.onStop()
    }

    companion object {
        /**
         * buildMethodName reads its offsets from keyBytes; initKeyBytes sets it during companion
         * init.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        /**
         * decryptString reads these four round keys, which initChars sets during companion init.
         */
        private var roundKey2: Char = '\u0000'
        private var roundKey3: Char = '\u0000'
        private var roundKey1: Char = '\u0000'
        private var roundKey4: Char = '\u0000'
        /**
         * These counters are updated only inside decryptString.
         */
        private var cursorA: Int = 0
        private var cursorB: Int = 0
        /**
         * These counters are shared by every ScanControl instance because they live in the
         * companion.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0

        private val logger: Log4KeysLogger

        /**
         * Key bytes and round keys are set before the logger is resolved, so they are ready before
         * any method can use them.
         */
        init {
            initKeyBytes()
            cursorA = 0
            cursorB = 1
            stateA = 0
            stateB = 1
            initChars()

            // The logger factory is resolved reflectively and cached
            logger = try {
                val loggerArgs = arrayOf<Any?>(ScanControl::class.java)
                // The resolved Method is cached under a fixed int key, so the class load and
                // lookup happen only on the first resolution.
                var factory = ReflectionCache.methodCache.get(-1993214679)
                if (factory == null) {
                    factory = (ReflectionCache.loadClass(43 - View.combineMeasuredStates(0, 0),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        759 - View.resolveSizeAndState(0, 0, 0)) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache.put(-1993214679, factory)
                }
                (factory as Method).invoke(null, *loggerArgs) as Log4KeysLogger
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target, so the cause is rethrown when
                // present and the caller sees the original exception.
                throw e.cause ?: e
            }
            val next = stateB + 107
            stateA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun dispatchBleDisabled(args: Array<Any?>, key: Int, inverseKey: Int, identity: Int): Any? {
            val control = args[0] as ScanControl
            stateA = (stateB + 73) % 128
            val callback = control.delayed
            // Performs the same immediate post as checkBleEnabled, so the callback is queued
            // before the parent's stop logic runs.
            callback.pending = false
            callback.scheduler.post(callback)
            control.superOnBleDisabled()
            return null
        }

        // Decodes an obfuscated string pairwise in 16 rounds and stores the first length chars in out[0]
        private fun decryptString(encoded: String?, length: Int, out: Array<Any?>) {
            val source: CharArray?
            if (encoded != null) {
                cursorA = (cursorB + 85) % 128
                source = encoded.toCharArray()
            } else {
                source = null
            }
            // A null encoded string fails here with a NullPointerException from the !! operator.
            val chars = source!!
            val state = CharState2()
            val decoded = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            // The input is consumed two chars at a time and chars[index + 1] is read, so an odd
            // length throws an index exception on the last char.
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds; after round
                // 1 it is 17721, and as an Int it can go negative.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    cursorB = (cursorA + 31) % 128
                    val right = block[1]
                    val left = block[0]
                    // Converting to Int and then Char keeps only the low 16 bits, so only 0x784d
                    // from the long constant affects the key.
                    val firstMix = (roundKey1.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
                    val firstKey = roundKey2
                    val firstResult = try {
                        val roundArgs = arrayOfNulls<Any>(4)
                        roundArgs[3] = firstKey.code
                        roundArgs[2] = left.code ushr 5
                        // The left half shifted left by 4 plus the mixed key, XORed with left plus
                        // sum, goes to the reflective method along with the right half, left ushr
                        // 5 and the second key; the returned Char becomes the new right half.
                        roundArgs[1] = ((left.code shl 4) + firstMix.code) xor (left.code + sum)
                        roundArgs[0] = right.code
                        // This cache key is shared with the second half-round lookup, so whichever
                        // runs first stores the Method that both use.
                        var roundMethod = ReflectionCache.methodCache.get(-101114578)
                        if (roundMethod == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val roundClass = ReflectionCache.loadClass((if (elapsedCpuTime < 0L)
                                -1 else if (elapsedCpuTime == 0L) 0 else 1) + 19,
                                (TextUtils.indexOf("", '0') + 54228).toChar(),
                                2076 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            buildMethodName(0, 1, 0, nameOut)
                            roundMethod = roundClass.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-101114578, roundMethod)
                        }
                        (roundMethod as Method).invoke(null, *roundArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = firstResult
                    val current = block[0]
                    val secondMix = (roundKey3.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
                    val secondKey = roundKey4
                    val secondResult = try {
                        val roundArgs = arrayOfNulls<Any>(4)
                        roundArgs[3] = secondKey.code
                        roundArgs[2] = firstResult.code ushr 5
                        // Mirrors the first half-round, but uses the new right half and the second
                        // key pair to produce the new left half.
                        roundArgs[1] = ((firstResult.code shl 4) + secondMix.code) xor (firstResult.code + sum)
                        roundArgs[0] = current.code
                        var roundMethod = ReflectionCache.methodCache.get(-101114578)
                        if (roundMethod == null) {
                            val roundClass = ReflectionCache.loadClass(TextUtils.indexOf("", "", 0, 0) + 20,
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 54227).toChar(),
                                KeyEvent.keyCodeFromString("") + 2076) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            buildMethodName(0, 1, 0, nameOut)
                            roundMethod = roundClass.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-101114578, roundMethod)
                        }
                        (roundMethod as Method).invoke(null, *roundArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = secondResult
                    sum -= 40503
                    round++
                }
                // The pair is stored only after all 16 rounds, at the same indices it was read
                // from.
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                try {
                    // Nothing else in this loop changes state.index, so the loop ends only if this
                    // reflective call moves state.index forward.
                    val advanceArgs = arrayOf<Any?>(state, state)
                    var advanceMethod = ReflectionCache.methodCache.get(1321191496)
                    if (advanceMethod == null) {
                        val advanceClass = ReflectionCache.loadClass(19 - (ViewConfiguration.getTapTimeout() shr 16),
                            (View.MeasureSpec.getSize(0) + 63286).toChar(),
                            2136 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        buildMethodName(0, 0, 0, nameOut)
                        advanceMethod = advanceClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1321191496, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cursorA = (cursorB + 109) % 128
            }
            // Only the first length chars form the result, so length must not exceed the input
            // length.
            val result = String(decoded, 0, length)
            val next = cursorB + 53
            cursorA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            // The method returns Unit, so callers read the decoded string from out[0].
            out[0] = result
        }

        internal fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 183
        }

        internal fun initChars() {
            roundKey4 = '\uebc0'
            roundKey3 = '\ua159'
            roundKey1 = '\ub0cf'
            roundKey2 = '\ua3ca'
        }

        // Builds the name of a reflectively resolved method from the key bytes
        private fun buildMethodName(seed: Short, variant: Byte, offset: Int, out: Array<Any?>) {
            // With offset 0, position starts at 4; a null keyBytes would add 1 to position and add
            // size to value.
            var position = 4 - (offset shl 2)
            // value starts at variant * 2 + 98: variant 1 gives 100 and variant 0 gives 98, the
            // two values used by decryptString.
            var value = (variant.toInt() shl 1) + 98
            val source = keyBytes
            // With seed 0, size is 1, so the loop writes one byte and returns before it reads
            // keyBytes.
            val size = 1 - (seed.toInt() shl 1)
            val bytes = ByteArray(size)
            if (source == null) {
                position++
                value = size + value
            }
            var index = 0
            while (true) {
                val nextIndex = index + 1
                bytes[index] = value.toByte()
                if (nextIndex == size) {
                    // This constructor takes a high byte of 0, so each byte becomes one char in
                    // the range 0..255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = source!![position]
                position++
                value += step
                index = nextIndex
            }
        }
    }
}
