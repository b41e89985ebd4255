/*
 * Opens a GATT connection to a BluetoothDevice and, right after connecting, reflectively invokes a
 * public no-argument method on the returned BluetoothGatt, logging a decoded warning if that call
 * fails. setMtu and setConnectionPriority only log decoded messages, and subscribeCharacteristic
 * returns a Boolean picked by the parity of a counter. Each message text and reflective name comes
 * from the companion decoders: decodeShifted offsets and transforms each char, then rotates and
 * optionally reverses; decodePairs unmasks a table and maps char pairs through it; and decodeName
 * builds names from nameBytes. Every instance method reads and rewrites the companion counters
 * flowStep and flowTurn, so results depend on the order of calls across all instances.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.compat

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult.BleConfigOptions
import com.assaabloy.mobilekeys.api.ble.gatt.callback.BleGattSession
import com.assaabloy.mobilekeys.api.ble.gatt.callback.GattCallbackBase
import com.assaabloy.mobilekeys.api.ble.gatt.callback.SessionListener
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.stringcipher.state.CharState
import com.stringcipher.state.PairCipherState
import java.lang.reflect.Method

/**
 * Passes every constructor argument unchanged to BleGattSession; the only state it adds is the
 * logger.
 */
open class CompatGattConnector(
    context: Context,
    scheduler: Scheduler,
    uuidPairs: Map<Int, UuidPair>,
    sessionListener: SessionListener,
    accessResult: AccessResult,
    configOptions: BleConfigOptions
) : BleGattSession(context, scheduler, uuidPairs, sessionListener, accessResult, configOptions) {

    /**
     * Set once in init from a static factory method resolved by reflection and called with this
     * class; every warning in this class goes through it.
     */
    private val logger: Log4KeysLogger

    init {
        // The logger is obtained from a factory method that is looked up reflectively
        logger = try {
            // The resolved factory Method is cached under a fixed key, so the class lookup and
            // getMethod run only for the first instance and later instances reuse the cached
            // Method.
            var factory = ReflectionCache.cache.get(-1993214679)
            if (factory == null) {
                factory = (ReflectionCache.loadClass(
                    43 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    759 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.cache.put(-1993214679, factory)
            }
            (factory as Method).invoke(null, CompatGattConnector::class.java) as Log4KeysLogger
        } catch (error: Throwable) {
            // Reflection wraps exceptions from the invoked method in InvocationTargetException;
            // rethrowing the cause surfaces the original exception, or the error itself when it
            // has no cause. The same pattern guards every reflective call below.
            throw error.cause ?: error
        }
    }

    /**
     * Connects using the autoConnect flag from connectionParams, then runs refreshGattCache on the
     * new handle before returning it. The outcome depends on next = flowStep + 41, computed before
     * refreshGattCache runs: with the initial flowStep of 0, next is 41, which is odd, so the
     * handle is returned; an even sum throws NullPointerException after connectGatt has already
     * been called.
     */
    override fun connectGatt(device: BluetoothDevice, callback: GattCallbackBase): BluetoothGatt? {
        val next = flowStep + 41
        // flowTurn stays within 0..127 because of the modulo; other methods read it to pick their
        // own branches.
        flowTurn = next % 128
        // The cast requires the GattCallbackBase passed in to also be a BluetoothGattCallback;
        // otherwise ClassCastException is thrown before any connection starts.
        val bleGatt: BluetoothGatt = device.connectGatt(context, connectionParams.autoConnect(), callback as BluetoothGattCallback)
        refreshGattCache(bleGatt)
        if (next % 2 != 0) {
            return bleGatt
        }
        throw NullPointerException()
    }

    /**
     * Does not apply the MTU anywhere; it only logs a decoded message followed by the requested
     * mtu and a closing parenthesis, then derives flowStep from flowTurn.
     */
    override fun setMtu(mtu: Int) {
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // key is 30 minus the sign of the zoom controls timeout, so a positive timeout gives 29
        // and a zero timeout gives 30.
        val key = (30 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toByte()
        val decoded = arrayOfNulls<Any>(1)
        // The length passed is 49 plus the sign of fraction; complexToFraction of 0 yields 0.0, so
        // the length is 49.
        decodePairs((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 49, "", key, decoded)
        logger.warn("${(decoded[0] as String).intern()}$mtu)")
        // This runs after logging, so an exception from the decode or the log leaves flowStep
        // unchanged.
        flowStep = (flowTurn + 21) % 128
    }

    /**
     * Never calls into gatt; it only logs a decoded warning. It first stores next = flowTurn + 125
     * in flowStep, and an odd next throws NullPointerException. For example, the initial flowTurn
     * of 1 gives 126, which is even, so the method continues. A priority of -1 skips the warning
     * and leaves flowTurn untouched.
     */
    override fun setConnectionPriority(gatt: BluetoothGatt, priority: Int) {
        val next = flowTurn + 125
        flowStep = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        if (priority != -1) {
            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
            val alpha = Color.argb(0, 0, 0, 0)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val decoded = arrayOfNulls<Any>(1)
            // Color.argb with all zeros is 0, so the rotation is 44, and the packed position of
            // group 0 is 0, so the offset is 273; reverse is true.
            decodeShifted(
                bitsPerPixel + 75,
                44 - alpha,
                "",
                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 273,
                true,
                decoded
            )
            logger.warn((decoded[0] as String).intern())
            flowTurn = (flowStep + 13) % 128
        }
    }

    /**
     * Subscribes nothing and ignores gatt; the result is only the parity of next = flowTurn + 99,
     * which is also stored in flowStep. With the initial flowTurn of 1, next is 100, so the method
     * returns false.
     */
    override fun subscribeCharacteristic(gatt: BluetoothGatt): Boolean {
        val next = flowTurn + 99
        flowStep = next % 128
        return if (next % 2 != 0) {
            true
        } else {
            false
        }
    }

    /**
     * Looks up a public no-argument method, by its decoded name, on the runtime class of gatt and
     * invokes it. Any Exception from the decode, the lookup or the call is caught, logged as a
     * decoded warning, and ends the method early. Only a successful call reaches the parity check,
     * where an odd flowTurn + 75 throws ArithmeticException; with the initial flowTurn of 1 the
     * sum is 76, so the method returns normally.
     */
    private fun refreshGattCache(gatt: BluetoothGatt) {
        flowStep = (flowTurn + 31) % 128
        try {
            val gattClass = gatt.javaClass
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            // MeasureSpec.getMode(0) is 0, so key is 107; keyRepeatDelay shr 16 is 0 for any delay
            // below 65536, which makes the length 7.
            val key = (View.MeasureSpec.getMode(0) + 107).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodePairs(7 - (keyRepeatDelay shr 16), "", key, decoded)
            // getMethod sees only public methods, inherited ones included; a missing method raises
            // NoSuchMethodException, which lands in the catch below.
            gattClass.getMethod((decoded[0] as String).intern()).invoke(gatt)
        } catch (error: Exception) {
            val minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity()
            val threadTime = SystemClock.currentThreadTimeMillis()
            val metaState = KeyEvent.normalizeMetaState(0)
            val decoded = arrayOfNulls<Any>(1)
            // Length is 44 minus the fling velocity shifted right by 16. The rotation is 9
            // whenever the thread CPU time is above -1, and the offset is 274 because
            // normalizeMetaState(0) is 0.
            decodeShifted(
                44 - (minimumFlingVelocity shr 16),
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 8,
                "",
                metaState + 274,
                true,
                decoded
            )
            logger.warn((decoded[0] as String).intern())
            return
        }
        val next = flowTurn + 75
        flowStep = next % 128
        // Reached only after a successful reflective call, since the catch returns early.
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
    }

    companion object {

        /**
         * The byte table that decodeName walks; initNameBytes sets it together with nameOffset.
         */
        private var nameBytes: ByteArray? = null
        private var nameOffset = 0

        // Control-flow state shared by the decoding routines
        private var decodeStep = 0
        private var decodeTurn = 0

        // Control-flow state shared by the instance methods
        private var flowStep = 0
        /**
         * Every write to flowStep and flowTurn reduces the value modulo 128, so both stay within
         * 0..127; as companion fields they are shared by all instances.
         */
        private var flowTurn = 0

        /**
         * Inputs to the decoders: pairAlphabet is the masked substitution table for decodePairs,
         * pairKey is the masked char that yields the table width, and shiftKey is the second
         * argument of the per-char transform in decodeShifted.
         */
        private var pairAlphabet: CharArray? = null
        private var pairKey = '\u0000'
        private var shiftKey = 0

        /**
         * Runs once at class initialization, so the table, keys and counters are set before any
         * instance method or decoder uses them.
         */
        init {
            initNameBytes()
            decodeStep = 0
            decodeTurn = 1
            flowStep = 0
            flowTurn = 1
            pairAlphabet = charArrayOf()
            pairKey = '\u1902'
            shiftKey = -2108025874
        }

        // Decodes a string char by char, then optionally rotates and reverses the result
        private fun decodeShifted(length: Int, rotation: Int, encoded: String?, offset: Int, reverse: Boolean, out: Array<Any?>) {
            // The decoded text does not depend on decodeTurn or decodeStep; neither is read in
            // this method.
            decodeTurn = (decodeStep + 121) % 128
            // A null encoded leaves source null, so any positive length fails at the first char
            // with NullPointerException.
            val source = encoded?.toCharArray()
            val state = CharState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source!![state.index]
                // Each output char starts as offset plus the input code, truncated to 16 bits by
                // toChar. For example, offset 274 and input code 10 give 284 before the transform.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = result[position]
                val key = shiftKey
                val shiftedValue = try {
                    // Resolved once and cached; it receives the char code and shiftKey, and its
                    // result replaces the char at position.
                    var method = ReflectionCache.cache.get(95367814)
                    if (method == null) {
                        val classIndex = Color.green(0) + 19
                        val classKey = (17367 - Color.green(0)).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val shiftClass = ReflectionCache.loadClass(
                            classIndex,
                            classKey,
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 2018
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 55, 0, name)
                        method = shiftClass.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(95367814, method)
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                result[position] = shiftedValue
                // The loop never increments state.index itself; this reflective step call receives
                // the shared CharState and must advance it, so loop termination depends on that
                // call.
                try {
                    var method = ReflectionCache.cache.get(1731284441)
                    if (method == null) {
                        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val stepClass = ReflectionCache.loadClass(
                            (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 19,
                            (TextUtils.getOffsetAfter("", 0) + 41180).toChar(),
                            Color.red(0) + 2174
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 51, 0, name)
                        method = stepClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // Rotates left by rotation: the first rotation chars move to the end. For example,
            // with length 5 and rotation 2, abcde becomes cdeab. A rotation larger than length
            // gives a negative copy length, and arraycopy throws.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
                decodeStep = (decodeTurn + 27) % 128
            }
            // Fills reversed from the end of result; as in the first loop, only the reflective
            // step call advances state.index.
            if (reverse) {
                decodeStep = (decodeTurn + 51) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var method = ReflectionCache.cache.get(1731284441)
                        if (method == null) {
                            val stepClass = ReflectionCache.loadClass(
                                TextUtils.getOffsetAfter("", 0) + 20,
                                (41180 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                                TextUtils.lastIndexOf("", '0') + 2175
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 51, 0, name)
                            method = stepClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(1731284441, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                result = reversed
            }
            // The caller reads the string back from out[0].
            out[0] = String(result)
        }

        // Decodes a string pair by pair against a substitution table, then unmasks every char
        private fun decodePairs(length: Int, encoded: String?, key: Byte, out: Array<Any?>) {
            // As in decodeShifted, a null encoded makes the first source access throw
            // NullPointerException.
            val source = encoded?.toCharArray()
            val state = PairCipherState()
            // The table is unmasked into a fresh array on each call, so pairAlphabet itself stays
            // masked. A null table skips this step and leaves alphabet null, which fails only when
            // a pair reaches a table lookup.
            var alphabet = pairAlphabet
            if (alphabet != null) {
                val size = alphabet.size
                val unmasked = CharArray(size)
                decodeStep = (decodeTurn + 85) % 128
                for (i in 0 until size) {
                    val masked = alphabet[i]
                    val value = try {
                        var method = ReflectionCache.cache.get(1692094744)
                        if (method == null) {
                            val maskClass = ReflectionCache.loadClass(
                                19 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 59260).toChar(),
                                1624 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = maskClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1692094744, method)
                        }
                        (method as Method).invoke(null, masked.code) as Char
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    unmasked[i] = value
                }
                alphabet = unmasked
            }
            val keyChar = pairKey
            // width is the unmasked code of pairKey and serves as the row length of the table, so
            // a cell index is row * width + column.
            val width = try {
                var method = ReflectionCache.cache.get(1692094744)
                if (method == null) {
                    val classIndex = View.MeasureSpec.getMode(0) + 19
                    val classKey = (Color.red(0) + 59260).toChar()
                    val uptime = SystemClock.uptimeMillis()
                    val maskClass = ReflectionCache.loadClass(
                        classIndex,
                        classKey,
                        1625 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = maskClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1692094744, method)
                }
                ((method as Method).invoke(null, keyChar.code) as Char).code
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            val decodedChars = CharArray(length)
            val pairedLength: Int
            // With an odd length, the last char has no partner and is decoded by subtracting key
            // alone. For example, length 7 pairs positions 0 to 5 and decodes position 6 directly.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decodedChars[pairedLength] = (source!![pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                decodeTurn = (decodeStep + 37) % 128
                state.position = 0
                while (state.position < pairedLength) {
                    state.first = source!![state.position]
                    state.second = source[state.position + 1]
                    // Two identical chars in a pair bypass the table and are only shifted down by
                    // key.
                    if (state.first == state.second) {
                        decodedChars[state.position] = (state.first.code - key).toChar()
                        decodedChars[state.position + 1] = (state.second.code - key).toChar()
                    } else {
                        // The reflective lookup receives the pair state and width and returns a
                        // column. In this method, firstRow, firstColumn, secondRow and
                        // secondColumn are set only by these reflective calls, and the branches
                        // below read them.
                        val column = try {
                            var method = ReflectionCache.cache.get(159332583)
                            if (method == null) {
                                val lookupClass = ReflectionCache.loadClass(
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 19,
                                    (TextUtils.indexOf("", "") + 59260).toChar(),
                                    1624 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 54, 0, name)
                                method = lookupClass.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.cache.put(159332583, method)
                            }
                            (method as Method).invoke(
                                null,
                                state, state, width,
                                state, state, width,
                                state, state, width,
                                state, state, width,
                                state
                            ) as Int
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        // When the returned column equals secondColumn, the first char comes from
                        // a reflectively computed table index and the second from the cell at
                        // secondRow, secondColumn.
                        if (column == state.secondColumn) {
                            decodeTurn = (decodeStep + 69) % 128
                            val firstIndex = try {
                                var method = ReflectionCache.cache.get(-900765829)
                                if (method == null) {
                                    val lookupClass = ReflectionCache.loadClass(
                                        (ViewConfiguration.getTapTimeout() shr 16) + 19,
                                        (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                                        1102 - ExpandableListView.getPackedPositionGroup(0L)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(0, 57, 0, name)
                                    method = lookupClass.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache.put(-900765829, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, width,
                                    width, state, state,
                                    width, width,
                                    state, width, state
                                ) as Int
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            decodedChars[state.position] = alphabet!![firstIndex]
                            decodedChars[state.position + 1] = alphabet[secondRow * width + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            decodedChars[state.position] = alphabet!![firstRow * width + firstColumn]
                            decodedChars[state.position + 1] = alphabet[secondRow * width + secondColumn]
                            decodeStep = (decodeTurn + 29) % 128
                        } else {
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            decodedChars[state.position] = alphabet!![firstRow * width + secondColumn]
                            decodedChars[state.position + 1] = alphabet[secondRow * width + firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            // Every char, including the unpaired last one, is XORed with 0x359a as the final step;
            // for example, 0x3500 becomes 0x009a.
            for (i in 0 until length) {
                decodedChars[i] = (decodedChars[i].code xor 0x359a).toChar()
            }
            out[0] = String(decodedChars)
        }

        /**
         * Called from the companion init, which runs before the first decodeName call.
         */
        internal fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameOffset = 230
        }

        // Builds a reflective method name from nameBytes
        private fun decodeName(lengthSeed: Short, valueSeed: Short, indexSeed: Short, out: Array<Any?>) {
            // length = 1 - 4 * lengthSeed, so with lengthSeed 0, as in every call here, the result
            // is a single char whose code is 122 - valueSeed; for example, valueSeed 2 gives 120.
            // A null table lowers the start value by length.
            val bytes = nameBytes
            var value = 122 - valueSeed
            var index = 3 - indexSeed * 3
            val length = 1 - (lengthSeed.toInt() shl 2)
            val result = ByteArray(length)
            var count = 0
            if (bytes == null) {
                value += -length
            }
            while (true) {
                index++
                result[count] = value.toByte()
                if (++count == length) {
                    // Each byte becomes the char with the same unsigned value
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                // Each later char is the running value minus the next table byte. index starts at
                // 3 - 3 * indexSeed and is incremented before use, so for indexSeed 0 the first
                // byte read is at index 4.
                value += -bytes!![index]
            }
        }
    }
}
