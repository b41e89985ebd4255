/*
 * EndpointGuard is a migration step that passes only when the device settings carry an
 * installation id but are not yet initialized; in every other case it logs a warning and fails
 * with an ApiException. The companion holds state shared by every instance: a byte table, four key
 * and mask chars, and counters that decode and migrate rewrite as they run. decode walks its input
 * in two-char blocks and mixes each block over 16 rounds. The mixing and the block step are static
 * methods found by reflection and kept in ReflectionCache.methodCache, with buildName producing
 * the names to look up. The logger is obtained the same way when the object is built.
 */
package com.assaabloy.mobilekeys.api.internal.http

import android.graphics.ImageFormat
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.cipher.support.CharState2
import java.lang.reflect.Method

/**
 * Keeps the settings it checks and its own logger; everything decode needs lives in the static
 * companion.
 */
class EndpointGuard(
    private val settings: DeviceSettings
) : CommandHandler {
    companion object {
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        /**
         * decodeCounter and decodeToggle are rebuilt from each other modulo 128 as decode runs,
         * and the parity of decodeToggle + 47 decides how each block is loaded.
         */
        private var decodeCounter = 0
        private var decodeToggle = 0
        private var flowCounter = 0
        private var flowToggle = 0
        /**
         * These chars are fixed by the static initializer; each mask is XORed with a long constant
         * and cut to its low 16 bits before use.
         */
        private var secondKey = '\u0000'
        private var secondMask = '\u0000'
        private var firstMask = '\u0000'
        private var firstKey = '\u0000'

        /**
         * Runs once, before any call into the companion, so the table and the key chars are in
         * place before decode or buildName reads them.
         */
        init {
            initKeyBytes()
            decodeCounter = 0
            decodeToggle = 1
            flowCounter = 0
            flowToggle = 1
            secondKey = '\u3442'
            secondMask = '\uc949'
            firstMask = '\u439e'
            firstKey = '\ubfd5'
        }

        /**
         * Sets the table to an empty but non-null array, so buildName skips its null-table branch.
         */
        internal fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 187
        }

        // Decodes the text in two-char blocks, each mixed over 16 rounds by reflectively resolved helpers.
        private fun decode(text: String?, length: Int, out: Array<Any?>) {
            // A null text leaves encoded null, so the !! on the next line throws
            // NullPointerException before anything is written to out.
            val encoded: CharArray? = if (text != null) {
                decodeToggle = (decodeCounter + 11) % 128
                text.toCharArray()
            } else {
                null
            }
            val source = encoded!!
            // CharState2 carries the block index, and only the reflective step after each block
            // moves it forward.
            val state = CharState2()
            val result = CharArray(source.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < source.size) {
                val step = decodeToggle + 47
                decodeCounter = step % 128
                var round: Int
                // The parity of step decides how the block is filled and which round the 16-round
                // loop starts at: round 0 when step is even, round 1 when it is odd.
                if (step % 2 != 0) {
                    block[1] = source[state.index]
                    block[1] = source[state.index - 1]
                    round = 1
                } else {
                    block[0] = source[state.index]
                    block[1] = source[state.index + 1]
                    round = 0
                }
                // sum starts at 58224 and drops by 40503 after each round: 17721 after the first
                // and -22782 after the second, so later rounds mix in negative values.
                var sum = 58224
                while (round < 16) {
                    decodeToggle = (decodeCounter + 101) % 128
                    val right = block[1]
                    val left = block[0]
                    val mask = (firstMask.code.toLong() xor -0x61287ef71e9487b3L).toInt().toChar()
                    val key = firstKey
                    // The new right half comes from a four-int static method that takes the old
                    // right half, left mixed with sum and mask, left shifted right by 5, and the
                    // key.
                    val mixedRight: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = left.code ushr 5
                        args[1] = (left.code + sum) xor ((left.code shl 4) + mask.code)
                        args[0] = right.code
                        // The method is resolved once under this key and then reused; the second
                        // half-round uses the same key, so whichever lookup runs first fills the
                        // cache for both.
                        var method = ReflectionCache.methodCache.get(-101114578)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 20,
                                (54227 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 2077
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // buildName writes the method name into name[0]; the mixer passes base
                            // 0, while the block step passes base 1 and so gets a different name.
                            buildName(0, 0.toShort(), 0.toByte(), name)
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
                        // Rethrows the cause when there is one, so an InvocationTargetException
                        // gives way to what the invoked method threw.
                        throw e.cause ?: e
                    }
                    // The left half is mixed with the right half just computed, so the two
                    // half-rounds must run in this order.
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
                            val first = 20 - View.MeasureSpec.getSize(0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                first,
                                ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                                        + 54226).toChar(),
                                2076 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(0, 0.toShort(), 0.toByte(), name)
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
                // Each finished block is written back at the same index it was read from.
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                // The step method receives the same CharState2 as both arguments; nothing else in
                // this loop changes state.index, so the loop ends only because this call moves it.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(1321191496)
                    if (method == null) {
                        val first = 19 - Gravity.getAbsoluteGravity(0, 0)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = ReflectionCache.loadClass(
                            first,
                            (63287
                                    - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 2137
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildName(0, 1.toShort(), 0.toByte(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1321191496, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed the source size, or the String constructor throws
            // IndexOutOfBoundsException.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds a string of 1 - 2*span bytes; the first byte is 100 - 2*base and each later one
         * subtracts the next table entry, starting at offset*4 + 4. Every call here passes span 0,
         * so the array holds one byte and the loop returns before it reads the table.
         */
        private fun buildName(offset: Int, base: Short, span: Byte, out: Array<Any?>) {
            var index = (offset shl 2) + 4
            var value = 100 - (base.toInt() shl 1)
            val doubled = span.toInt() shl 1
            val table = keyBytes
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position = -1
            // With a null table, value is lowered by the start index and the index moves one place
            // ahead before the loop.
            if (table == null) {
                var next = index
                next++
                position = -1
                value = -index + value
                index = next
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Reached only when more than one byte is requested.
                val step = table!![index]
                index++
                value = -step + value
            }
        }
    }

    /**
     * Set once in init; migrate uses it for its warning.
     */
    private val logger: Log4KeysLogger

    init {
        // The logger is resolved reflectively through the shared method cache.
        logger = try {
            // The method is invoked with a null receiver, so it must be static; it takes this
            // class as its only argument, and a result that is not a Log4KeysLogger fails the
            // cast.
            val args = arrayOf<Any?>(EndpointGuard::class.java)
            var method = ReflectionCache.methodCache.get(-1993214679)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    TextUtils.getCapsMode("", 0, 0) + 43,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 760
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            // Unwraps the cause as the decode calls do, so construction fails with the underlying
            // exception.
            throw e.cause ?: e
        }
    }

    /**
     * Returns SUCCESS only when installationId is set and isInitialized is false; every other
     * state logs and throws, so callers get failure only as an exception.
     */
    @Throws(ApiException::class)
    override fun migrate(): CommandHandler.SaveResult {
        if (settings.installationId != null) {
            // The flow counters change here but do not affect the result.
            flowCounter = (flowToggle + 103) % 128
            if (!settings.isInitialized) {
                val result = CommandHandler.SaveResult.SUCCESS
                flowToggle = (flowCounter + 17) % 128
                return result
            }
        }
        val log = this.logger
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val message = arrayOfNulls<Any>(1)
        // decode writes the warning text into message[0], and it is interned before it is logged.
        decode("",
                45 - offsetBefore, message)
        log.warn((message[0] as String).intern())
        // Reached when the installation id is missing or the settings are already initialized.
        throw ApiException(InternalErrorCode.ENDPOINT_ERROR)
    }
}
