/*
 * Logs each BluetoothGattServerCallback event it overrides at trace level through a
 * Log4KeysLogger, turning status and state codes into text with GattErrors. The logger is obtained
 * once per instance from a reflected static factory whose Method is cached in
 * ReflectionCache.methods. Each callback rebuilds its message format on every call through one of
 * two private companion helpers, decodeWithKey or decodeFromTable. Both helpers, and
 * decodeMemberName which names the reflected members, run their per-character steps as reflected
 * static methods that are looked up on first use and then reused from the same shared cache. The
 * class is open, so subclasses can add handling on top of the logging.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.seos.access.internal.util.HexUtils
import com.strings.decoding.DecodeState
import com.strings.decoding.IndexHolder
import java.lang.reflect.Method

/**
 * Logs all events coming from a gatt server.
 */
open class GattServerCallbackLogger() : BluetoothGattServerCallback() {

    // The logger factory is resolved and invoked through the reflection cache.
    private val logger: Log4KeysLogger = try {
        // The factory Method is stored in the shared ReflectionCache.methods map under a fixed
        // key, so only the first construction pays for loadClass and getMethod, and later
        // instances reuse the stored entry.
        var method: Any? = ReflectionCache.methods[-1993214679]
        if (method == null) {
            method = (ReflectionCache.loadClass(43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    AndroidCharacter.getMirror('0').code + 711) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methods[-1993214679] = method
        }
        (method as Method).invoke(null, GattServerCallbackLogger::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Reflection wraps exceptions thrown by the target in InvocationTargetException, so the
        // cause is rethrown when present; any failure here aborts construction of the object.
        throw e.cause ?: e
    }

    /**
     * Unlike the other callbacks, this one logs only the device address rather than the whole
     * device object.
     */
    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        // intern returns the pooled instance of the rebuilt format string, so repeated events
        // share one String object even though decoding runs on every call.
        this.logger.trace(decodeFromTable("", intArrayOf(), false).intern(),
                device.address,
                GattErrors.connectionStateToString(newState),
                GattErrors.gattConnectionStatusToMessage(status))
    }

    override fun onCharacteristicReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic) {
        // This is the only callback here that passes true for reverse, so its table slice is
        // reversed before the shift is applied.
        this.logger.trace(decodeFromTable("", intArrayOf(), true).intern(), device, requestId, offset, characteristic)
    }

    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        this.logger.trace(decodeFromTable("", intArrayOf(), false).intern(), GattErrors.gattStatusToMessage(status), service)
    }

    override fun onCharacteristicWriteRequest(device: BluetoothDevice, requestId: Int,
                                              characteristic: BluetoothGattCharacteristic,
                                              preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
        // The key for decodeWithKey is computed from a runtime value on each call, and the payload
        // is rendered as hex by HexUtils before it reaches the logger.
        this.logger.trace(decodeWithKey("", 44564 - SystemClock.elapsedRealtime().compareTo(0L)).intern(),
                device,
                requestId,
                characteristic,
                preparedWrite,
                responseNeeded,
                offset,
                HexUtils.toHex(value)
        )
    }

    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        this.logger.trace(decodeWithKey("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 59929).intern(),
                device, GattErrors.gattStatusToMessage(status))
    }

    override fun onDescriptorReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, descriptor: BluetoothGattDescriptor) {
        this.logger.trace(decodeWithKey("", 44879 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern(),
                device, requestId, offset, descriptor)
    }

    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
        this.logger.trace(decodeWithKey("", 52361 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern(),
                device, requestId, execute)
    }

    override fun onDescriptorWriteRequest(device: BluetoothDevice, requestId: Int,
                                          descriptor: BluetoothGattDescriptor, preparedWrite:
                                          Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
        this.logger.trace(decodeWithKey("", KeyEvent.normalizeMetaState(0) + 39409).intern(),
                device, requestId, descriptor, preparedWrite, responseNeeded, offset, value)
    }

    /**
     * Holds the decoding helpers and their shared inputs; being private, it is reachable only from
     * this class.
     */
    private companion object {
        /**
         * Encoded bytes read by decodeMemberName; when null, that method changes its start
         * position and first value and can then only produce one-byte names.
         */
        private val nameBytes: ByteArray? = byteArrayOf()
        /**
         * Source table for decodeFromTable; when non-null, every character is mapped into a fresh
         * array before the slice is taken.
         */
        private val encodedChars: CharArray? = charArrayOf()
        /**
         * Combined with a second constant by xor to form the mask that decodeWithKey applies to
         * every decoded value.
         */
        private const val decodeSeed = 580051333766337015L

        // Decodes a string whose characters are transformed one by one with the given key.
        private fun decodeWithKey(s: String, key: Int): String {
            val chars = s.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = chars.size
            // One Long per input character, filled in the first pass and narrowed to chars in the
            // second, so the output length always equals the input length.
            val values = LongArray(length)
            state.index = 0
            // The loop never increments state.index itself; it relies on the reflected advance
            // call below to move the state forward, and would not terminate without it.
            while (state.index < chars.size) {
                // The index is captured before the step call because that call receives the state
                // and may change it before the result is stored.
                val index = state.index
                val ch = chars[state.index]
                val decoded = try {
                    var method: Any? = ReflectionCache.methods[1877391611]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 17,
                                (View.resolveSizeAndState(0, 0, 0) + 2172).toChar(),
                                2391 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                        method = owner.getMethod(decodeMemberName(0, 0, 10),
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methods[1877391611] = method
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask is the same for every character and every call, since it comes only
                // from two constants.
                values[index] = decoded xor (decodeSeed xor 0x66bb03b50a682090L)
                try {
                    // This advance method shares its cache key with the one in the second loop, so
                    // whichever loop resolves it first stores it for both.
                    var method: Any? = ReflectionCache.methods[-984381965]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(27 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                Color.argb(0, 0, 0, 0) + 1353) as Class<*>
                        method = owner.getMethod(decodeMemberName(0, 0, 7), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-984381965] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt then toChar keeps only the low 16 bits of each value; for example 0x10041
                // becomes 0x41, the letter A.
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    var method: Any? = ReflectionCache.methods[-984381965]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(KeyEvent.keyCodeFromString("") + 27,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                (ViewConfiguration.getEdgeSlop() shr 16) + 1353) as Class<*>
                        method = owner.getMethod(decodeMemberName(0, 0, 7), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-984381965] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(result)
        }

        // Decodes a string from the shared character table using offset, length, shift and rotation.
        private fun decodeFromTable(s: String?, table: IntArray, reverse: Boolean): String {
            // When s is null there are no bytes and the mixing pass below is skipped; when
            // present, bytes needs at least length entries.
            val bytes = s?.toByteArray(charset(""))
            val holder = IndexHolder()
            // The table must hold at least four entries, read as start, length, shift and
            // rotation; fewer throws ArrayIndexOutOfBoundsException.
            val start = table[0]
            val length = table[1]
            val shift = table[2]
            val rotation = table[3]
            // source is a local reference, so mapping into a new array leaves the shared
            // encodedChars field unchanged.
            var source = encodedChars
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                var i = 0
                while (i < size) {
                    val ch = source[i]
                    decoded[i] = try {
                        var method: Any? = ReflectionCache.methods[-880718440]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.loadClass(20 - TextUtils.getCapsMode("", 0, 0),
                                    (1 - zoomControlsTimeout.compareTo(0L)).toChar(),
                                    1998 - Color.red(0)) as Class<*>
                            method = owner.getMethod(decodeMemberName(0, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-880718440] = method
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                source = decoded
            }
            var chars = CharArray(length)
            // Copies length characters beginning at start; the range must lie inside source or
            // arraycopy throws.
            System.arraycopy(source, start, chars, 0, length)
            if (bytes != null) {
                val mixed = CharArray(length)
                holder.index = 0
                // previous carries the last output character into the next step, starting from
                // NUL, so each output depends on the one before it.
                var previous = '\u0000'
                while (holder.index < length) {
                    val index = holder.index
                    val ch = chars[holder.index]
                    // A byte equal to 1 selects one reflected combiner and any other byte value
                    // the other; both take the current and previous character codes.
                    if (bytes[holder.index].toInt() == 1) {
                        mixed[index] = try {
                            var method: Any? = ReflectionCache.methods[-945228999]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(26 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                        TextUtils.getOffsetAfter("", 0).toChar(),
                                        AndroidCharacter.getMirror('0').code + 1279) as Class<*>
                                method = owner.getMethod(decodeMemberName(0, 0, 3),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[-945228999] = method
                            }
                            (method as Method).invoke(null, ch.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        mixed[index] = try {
                            var method: Any? = ReflectionCache.methods[1262678036]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(17 - View.resolveSize(0, 0),
                                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                        993 - AndroidCharacter.getMirror('0').code) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[1262678036] = method
                            }
                            (method as Method).invoke(null, ch.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // previous is read from the mixed output, not from the input slice, which
                    // chains the results together.
                    previous = mixed[holder.index]
                    // As in decodeWithKey, holder.index advances only through this reflected call.
                    try {
                        var method: Any? = ReflectionCache.methods[363009971]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.loadClass(((android.os.Process.getThreadPriority(0) + 20) shr 6) + 27,
                                    (7909 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                    zoomControlsTimeout.compareTo(0L) + 1379) as Class<*>
                            method = owner.getMethod(decodeMemberName(0, 0, 55), Any::class.java, Any::class.java)
                            ReflectionCache.methods[363009971] = method
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = mixed
            }
            // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab; a
            // rotation above length gives a negative split and arraycopy throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so cdeab would then become baedc.
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index = holder.index + 1
                }
                chars = reversed
            }
            // Subtracts shift from every code unit: with shift 3, d (100) becomes a (97); a shift
            // of zero or less leaves the text unchanged.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    chars[holder.index] = (chars[holder.index].code - shift).toChar()
                    holder.index = holder.index + 1
                }
            }
            return String(chars)
        }

        // Builds a reflected member name from the encoded name bytes.
        private fun decodeMemberName(offset: Int, count: Byte, seed: Short): String {
            val source = nameBytes
            // The first output byte is 121 minus seed; each later byte is the previous value minus
            // the next source byte, for example 21 then 16 after reading 5.
            var value = 121 - seed
            var position = 4 - offset * 3
            // The output length is always odd: count 0 gives one byte, count 1 gives three.
            val size = (count.toInt() shl 1) + 1
            val result = ByteArray(size)
            // With no source the start moves by one and the first value becomes size minus value;
            // any size above one then fails at source!! with a NullPointerException.
            if (source == null) {
                position++
                value = -value + size
            }
            var written = 0
            while (true) {
                val next = written + 1
                // The first byte is written before any source read, so a one-byte result never
                // touches source.
                result[written] = value.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so bytes
                    // truncated from negative values become chars 128 to 255.
                    return String(result, Charsets.ISO_8859_1)
                }
                // position moves by one per extra byte, so a result of size n reads n minus 1
                // source bytes starting from the initial position.
                val current = source!![position]
                position++
                value = -current + value
                written = next
            }
        }
    }
}
