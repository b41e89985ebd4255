/*
 * A Bluetooth LE GATT connector that opens the connection, requests a larger MTU when the config
 * allows, requests a connection priority, and passes the reported MTU to the active session. Each
 * request first logs a message whose text is built at run time by the private decoders in the
 * companion object. It then updates the session state and only after that calls the matching
 * BluetoothGatt request. The logger lookup and the decoders resolve static methods by reflection
 * and cache them in ReflectionCache.methodCache under fixed int keys, so each class load and
 * getMethod runs only on first use. Decoded text is returned through a one-element out array.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.base

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.lorvotor.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.gatt.callback.GattCallbackBase
import com.assaabloy.mobilekeys.api.ble.gatt.callback.SessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.compat.CompatGattConnector
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.cipher.runtime.CipherState
import com.cipher.runtime.DecodeState

import java.lang.reflect.Method

/**
 * Gatt connection that negotiates the MTU and the connection priority.
 */
open class GattConnectionBase(
    context: Context, scheduler: Scheduler, uuidPairs: Map<Int, UuidPair>,
    listener: SessionListener, sessionResult: AccessResult, config: AccessResult.BleConfigOptions
) : CompatGattConnector(context, scheduler, uuidPairs, listener, sessionResult, config) {

    // The logger factory is looked up reflectively and cached
    private val logger: Log4KeysLogger = try {
        // Runs when an instance is constructed. A cached Method is reused if one exists. Otherwise
        // the class is loaded from three computed arguments, and its method taking a Class is
        // fetched and cached.
        var method = ReflectionCache.methodCache[-1993214679]
        if (method == null) {
            // The sign of the maximum volume picks the first argument: positive gives 44 - 1 = 43,
            // zero gives 44, and negative gives 45.
            val maxVolume = AudioTrack.getMaxVolume()
            method = (ReflectionCache.loadClass(
                44 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                View.MeasureSpec.getMode(0).toChar(),
                759 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            ) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methodCache[-1993214679] = method
        }
        (method as Method).invoke(null, GattConnectionBase::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Method.invoke wraps anything the target throws in InvocationTargetException, so
        // rethrowing the cause surfaces the original exception. Failures without a cause, such as
        // a missing method, are rethrown unchanged.
        throw e.cause ?: e
    }

    /**
     * Uses the three-argument connectGatt with the autoConnect flag from config.
     * DirectGattConnection overrides this to add a transport argument. If the callback is not a
     * BluetoothGattCallback, the cast throws ClassCastException.
     */
    override fun connectGatt(device: BluetoothDevice, callback: GattCallbackBase): BluetoothGatt {
        return device.connectGatt(context, config.autoConnect(), callback as BluetoothGattCallback)
    }

    /**
     * Returns the result of requestMtu, or false when config disables MTU negotiation; in the
     * false case nothing is logged and the state is left unchanged.
     */
    final override fun subscribeCharacteristic(gatt: BluetoothGatt): Boolean {
       if (config.shouldNegotiateMtu()) {
           // request bigger mtu
           val mtu = 517
           // The sign of the timeout sets the offset: positive gives 1 - 1 = 0, zero gives 1, and
           // negative gives 2.
           val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
           val message = arrayOfNulls<Any>(1)
           // decodeWithKey puts the log format text into message[0], and the mtu is then supplied
           // as its argument.
           decodeWithKey("",
               1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1), message)
           logger.debug((message[0] as String).intern(), mtu)
           // The state is set before the request, so it reads REQUESTING_MTU_UPDATE even when
           // requestMtu returns false.
           updateState(SessionState.REQUESTING_MTU_UPDATE)
           return gatt.requestMtu(mtu)
       }
        return false
    }

    /**
     * A priority of -1 skips everything: no log, no state change, no request. Any other value is
     * passed through unchecked, and the boolean returned by requestConnectionPriority is ignored.
     */
    final override fun setConnectionPriority(gatt: BluetoothGatt, priority: Int) {
        if (priority != -1) {
            // An empty range makes TextUtils.indexOf return -1, so the seed passed below is 61608
            // - (-1) = 61609.
            val indexOf = TextUtils.indexOf("", '0', 0, 0)
            val message = arrayOfNulls<Any>(1)
            decodeWithSeed("",
                61608 - indexOf, message)
            logger.debug((message[0] as String).intern(), GattErrors.connectionPriorityToString(priority))
            // As with the MTU request, the state changes before the request and does not depend on
            // whether the request succeeds.
            updateState(SessionState.REQUEST_CONNECTION_PRIORITY)
            gatt.requestConnectionPriority(priority)
        }
    }

    final override fun setMtu(mtu: Int) {
      // When no session is active, the MTU is silently dropped.
      activeSession?.updateMtu(mtu)
    }

    /**
     * The keys, the name table and the decoders are static, so every instance shares them and the
     * reflection cache entries.
     */
    companion object {
        private const val MESSAGE_KEY = 4074660528537837290L
        private const val SEED_KEY = -4452929788714611136L
        /**
         * Read only by decodeMethodName, which takes a different starting value when this is null.
         */
        private val nameTable: ByteArray? = byteArrayOf()

        /**
         * Decodes an obfuscated string using the long key, skipping the four leading key chars.
         */
        private fun decodeWithKey(encoded: String?, offset: Int, out: Array<Any?>) {
            // CipherState.prepare returns a char array whose first four chars serve as a repeating
            // mask. Each later char at position p is XORed with the mask char at p % 4 and sent,
            // with index p - 4 and MESSAGE_KEY, to a reflective method whose char result replaces
            // it. For example, position 9 is mixed with decoded[1] and uses key index 5.
            val chars = encoded?.toCharArray()
            val state = CipherState()
            val decoded = CipherState.prepare(MESSAGE_KEY xor 0xb77352733ff461b0uL.toLong(), chars, offset)
            // Output starts at 4 because the four mask chars are excluded from the result.
            state.position = 4
            // Nothing in this loop increments position directly. The second reflective call, which
            // receives state, must advance state.position, or the loop never ends.
            while (state.position < decoded.size) {
                state.keyIndex = state.position - 4
                val position = state.position
                val mixed = (decoded[state.position].code xor decoded[state.position % 4].code).toLong()
                val keyIndex = state.keyIndex.toLong()
                val key = MESSAGE_KEY
                val charValue = try {
                    var method = ReflectionCache.methodCache[524289843]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 20,
                            (ExpandableListView.getPackedPositionGroup(0L) + 12688).toChar(),
                            View.resolveSize(0, 0) + 2311
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // Fills name[0] with the method name to look up; the shift argument (3
                        // here) selects which name.
                        decodeMethodName(0, -1, 3, name)
                        method = owner.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java)
                        ReflectionCache.methodCache[524289843] = method
                    }
                    (method as Method).invoke(null, mixed, keyIndex, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = charValue
                // This call, given the shared state twice, is the step that advances
                // state.position for the next pass.
                try {
                    var method = ReflectionCache.methodCache[194249927]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            20 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 59260).toChar(),
                            1623 - TextUtils.lastIndexOf("", '0')
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, -1, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[194249927] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four mask chars, so the prepared array must hold at least four chars or
            // the negative length throws.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * Decodes an obfuscated string char by char, starting from the given seed.
         */
        private fun decodeWithSeed(encoded: String?, seed: Int, out: Array<Any?>) {
            // In the first pass, each char code goes to a reflective method along with the shared
            // state, and the long result is XORed with a fixed mask. The second pass turns each
            // long into a char by keeping its low 16 bits; for example, 0x10041 becomes 'A'.
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            state.seed = seed
            // A null encoded string throws NullPointerException here.
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val ch = chars[state.index]
                val value = try {
                    var method = ReflectionCache.methodCache[1877391611]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 16,
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2172).toChar(),
                            2391 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, -1, 5, name)
                        method = owner.getMethod(name[0] as String, Int::class.java, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1877391611] = method
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask SEED_KEY xor the literal is the same for every char.
                values[index] = value xor (SEED_KEY xor 0x66bb03b50a682090L)
                // As in decodeWithKey, only this reflective call moves state.index forward.
                try {
                    var method = ReflectionCache.methodCache[-984381965]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            28 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            1353 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, -1, 2, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-984381965] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    // Uses the same cache key that the first loop fills at its first iteration.
                    // The loadClass arguments here therefore only take effect when that loop did
                    // not run, which happens for empty input.
                    var method = ReflectionCache.methodCache[-984381965]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            ImageFormat.getBitsPerPixel(0) + 28,
                            Color.red(0).toChar(),
                            1353 - (ViewConfiguration.getScrollBarSize() shr 8)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, -1, 2, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-984381965] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        /**
         * Builds a reflective method name from the name table.
         */
        private fun decodeMethodName(start: Short, offset: Int, shift: Byte, out: Array<Any?>) {
            // For start s ≤ 0 the buffer holds 1 - 4s bytes. The first byte is 116 - shift,
            // reduced by index when the table is null. Each later byte subtracts the next table
            // byte from the previous value, and the loop stops once position reaches -length. With
            // start 0, as in every call here, only one byte is written and the table is never
            // read.
            val table = nameTable
            val length = start.toInt() shl 2
            var index = offset + 4
            var value = 116 - shift
            val result = ByteArray(1 - length)
            var position: Int
            if (table == null) {
                position = 0
                value = -index + value
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == 0 - length) {
                    @Suppress("DEPRECATION")
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // When the table is null and more than one byte is needed, this throws
                // NullPointerException.
                val next = table!![index]
                position++
                value = -next + value
            }
        }
    }
}
