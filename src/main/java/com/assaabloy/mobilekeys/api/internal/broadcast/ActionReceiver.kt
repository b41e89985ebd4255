/*
 * Listens for one broadcast action and turns a particular integer extra into a callback.
 * register() builds an IntentFilter through createFilter and registers with the held Context,
 * guarded by the registered flag. onReceive rebuilds the same action name, plus the key of an
 * extra, through decodeString, and calls StateListener.onStateChange when that extra equals 3.
 * decodeString rebuilds each string from the companion's encoded tables, XOR_KEY and seeds,
 * calling helper methods found by reflection and cached in ReflectionCache. The names of those
 * methods come from decodeName. All companion state, including the step counters stepped mod 128
 * on most calls, is shared by every instance.
 */
package com.assaabloy.mobilekeys.api.internal.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.DecodeCursor
import java.lang.reflect.Method

/**
 * Holds the Context it registers with and the listener it notifies; the registered flag makes
 * repeated register or unregister calls return early instead of calling the Context again.
 */
public class ActionReceiver(
    private val context: Context,
    private val listener: StateListener
) : BroadcastReceiver() {
    private var registered: Boolean = false

    /**
     * Callback invoked from onReceive only when the decoded integer extra equals 3.
     */
    public interface StateListener {
        public fun onStateChange()
    }

    override fun onReceive(context: Context?, intent: Intent) {
        flowStateB = (flowStateA + 77) % 128
        // The expected action is rebuilt on every broadcast; nothing decoded here is kept between
        // calls.
        val action: String? = intent.getAction()
        val pressedKey: Short = (ViewConfiguration.getPressedStateDuration() shr 16).toShort()
        val offsetKey: Byte = TextUtils.getOffsetAfter("", 0).toByte()
        val globalActionKeyTimeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
        val mode: Int = View.MeasureSpec.getMode(0)
        val indexOf: Int = TextUtils.indexOf("", "")
        val actionResult = arrayOfNulls<Any>(1)
        // With usual platform values these keys match createFilter's. A positive timeout gives
        // signum 1, so the index is 1324231632. getMode(0) is 0, so lengthKey is -38. indexOf("",
        // "") is 0, so appendKey is -1140222498. Both the short and the byte key shift down to 0.
        // The compared name is therefore the action the filter was built with.
        decodeString(
            pressedKey,
            offsetKey,
            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 1324231631,
            mode - 38,
            indexOf - 1140222498,
            actionResult
        )
        if (action == (actionResult[0] as String).intern()) {
            val packedKey: Short = ExpandableListView.getPackedPositionType(0L).toShort()
            val repeatKey: Byte = (ViewConfiguration.getKeyRepeatDelay() shr 16).toByte()
            val emptyIndex: Int = TextUtils.indexOf("", "")
            val maxVolume: Float = AudioTrack.getMaxVolume()
            val size: Int = View.MeasureSpec.getSize(0)
            val extraResult = arrayOfNulls<Any>(1)
            // This second name uses index 1324231672, 40 past the action's index. It uses the same
            // -38 length key when getMaxVolume is positive (1.0 gives -37 - 1) and the same zero
            // keys.
            decodeString(
                packedKey,
                repeatKey,
                1324231672 - emptyIndex,
                -37 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                -1140222498 - size,
                extraResult
            )
            // The default 1 means a broadcast without this extra acts like value 1 and only
            // advances the step counter; only 3 reaches the listener, and any other value is
            // ignored.
            val int: Int = intent.getIntExtra((extraResult[0] as String).intern(), 1)
            when (int) {
                1 -> {
                    flowStateB = (flowStateA + 85) % 128
                }

                3 -> listener.onStateChange()
            }
        }
    }

    public fun register() {
        val next = flowStateB + 11
        flowStateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        // Keeps a second register call from registering the receiver twice.
        if (this.registered) return
        try {
            // registered is set only after registerReceiver returns, so if it throws
            // IllegalArgumentException the flag stays false and a later call tries again.
            this.context.registerReceiver(this, createFilter())
            this.registered = true
        } catch (e: IllegalArgumentException) {
            return
        }
        val after = flowStateB + 121
        flowStateA = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
    }

    public fun unregister() {
        // Returning here avoids calling unregisterReceiver for a receiver that isn't registered,
        // which throws IllegalArgumentException.
        if (this.registered.not()) return
        val next = flowStateB + 7
        flowStateA = next % 128
        val parity = next % 2
        try {
            if (parity != 0) {
                this.context.unregisterReceiver(this)
                this.registered = true
            } else {
                this.context.unregisterReceiver(this)
                this.registered = false
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the Context ends the call before any flag update
            // below it.
            return
        }
        val after = flowStateB + 65
        flowStateA = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
    }

    private companion object {
        // Key applied to the encoded tables and seeds
        private const val XOR_KEY: Long = -0x469FEBA89C6153BL

        /**
         * Deltas that decodeName adds byte by byte to build names longer than one byte; with
         * offset 0 they are never read.
         */
        private var nameBytes: ByteArray? = byteArrayOf()

        private var nameSeed: Int = 180

        /**
         * 16-bit encoded table, read in place of table only when table is null.
         */
        private var shorts: ShortArray? = null

        // Control-flow state
        private var stepA: Int = 0

        private var stepB: Int = 1

        /**
         * flowStateA and flowStateB are stepped mod 128 by register, unregister, onReceive and
         * createFilter; as companion fields they are shared by all instances.
         */
        private var flowStateA: Int = 0

        private var flowStateB: Int = 1

        /**
         * Passed as the third argument to the reflected four-argument helper that starts each
         * string.
         */
        private var appendSeed: Int = 902791238

        /**
         * Passed with lengthKey to the reflected (int, int) helper. When that helper answers -1,
         * it is XORed with XOR_KEY and added to the stored length instead.
         */
        private var lengthSeed: Int = 1983507168

        /**
         * Passed with index to the same helper to find the length slot, and XORed with XOR_KEY to
         * offset the starting read position.
         */
        private var indexSeed: Int = -953663755

        /**
         * Encoded byte table; decodeString reads a string's characters from it backwards, XORing
         * each with XOR_KEY before use.
         */
        private var table: ByteArray? = byteArrayOf()

        /**
         * Builds a filter with exactly one action, decoded with keys that onReceive reproduces;
         * each register call that gets past its guards builds a new filter.
         */
        private fun createFilter(): IntentFilter {
            val intentFilter: IntentFilter = IntentFilter()
            val touchSlopKey: Short = (ViewConfiguration.getTouchSlop() shr 8).toShort()
            val doubleTapKey: Byte = (ViewConfiguration.getDoubleTapTimeout() shr 16).toByte()
            val scrollDefaultDelay: Int = ViewConfiguration.getScrollDefaultDelay()
            val touchSlop: Int = ViewConfiguration.getTouchSlop()
            val edgeSlop: Int = ViewConfiguration.getEdgeSlop()
            val actionResult = arrayOfNulls<Any>(1)
            decodeString(
                touchSlopKey,
                doubleTapKey,
                1324231632 - (scrollDefaultDelay shr 16),
                (touchSlop shr 8) - 38,
                (edgeSlop shr 16) - 1140222498,
                actionResult
            )
            intentFilter.addAction((actionResult[0] as String).intern())
            flowStateB = (flowStateA + 53) % 128
            return intentFilter
        }

        // Decodes an encoded string into result[0]
        private fun decodeString(
            offsetKey: Short,
            xorKey: Byte,
            index: Int,
            lengthKey: Int,
            appendKey: Int,
            result: Array<Any?>
        ) {
            // The string length comes from a reflected helper, or from a table when that helper
            // answers -1. The first character comes from a second reflected helper, and the rest
            // are read backwards from the table as offsets from the previous character. result[0]
            // is always set, and is empty when the length is not positive.
            val cursor = DecodeCursor()
            val builder = StringBuilder()
            val seed = lengthSeed
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = seed
                args[0] = lengthKey
                // Methods are cached in ReflectionCache under a fixed id, so the class is loaded
                // and the name built only on the first call. With usual platform values, the three
                // loadClass arguments here evaluate to 20, char 0 and 2331, the same as at the
                // lookup that shares this id.
                var method = ReflectionCache.cache.get(-1345321603)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        MotionEvent.axisFromString("") + 21,
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 2331
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = type.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache.put(-1345321603, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps a failure of the invoked method in InvocationTargetException;
                // rethrowing its cause lets the helper's own exception reach the caller.
                throw e.cause ?: e
            }
            // A -1 from the helper means the length is stored in a table. lengthFlag then also
            // moves the start position one slot further when the cursor is set up.
            val lengthFlag: Int = if (length == -1) 1 else 0
            if (lengthFlag != 0) {
                // Maps each byte through a reflected (int) -> byte helper into a new array. That
                // copy only decides the branch at the next check; the length itself is read from
                // the original table.
                var bytes = table
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var position = 0
                    while (position < size) {
                        val next = stepA + 117
                        stepB = next % 128
                        if (next % 2 == 0) {
                            val raw = bytes[position]
                            val value: Byte = try {
                                val args = arrayOf<Any?>(raw.toInt())
                                var method = ReflectionCache.cache.get(1934978213)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        Gravity.getAbsoluteGravity(0, 0) + 18,
                                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                        TextUtils.indexOf("", "", 0) + 1643
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(0, 2, 0, name)
                                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ReflectionCache.cache.put(1934978213, method)
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = value
                            position = 0
                            continue
                        }
                        val raw = bytes[position]
                        val value: Byte = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            var method = ReflectionCache.cache.get(1934978213)
                            if (method == null) {
                                // Both lookups under id 1934978213 resolve the same class: each
                                // argument expression evaluates to 18, char 0 and 1643, since
                                // Color.rgb(0, 0, 0) equals -16777216.
                                val type = ReflectionCache.loadClass(
                                    TextUtils.getTrimmedLength("") + 18,
                                    (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 1643
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 2, 0, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1934978213, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                        position++
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val source = table
                    val seedValue = indexSeed
                    // The (int, int) helper maps index to the table slot that holds this string's
                    // length.
                    val tableIndex: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = seedValue
                        args[0] = index
                        var method = ReflectionCache.cache.get(-1345321603)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 20,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                2331 - KeyEvent.getDeadChar(0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-1345321603, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length is the XOR-decoded table byte plus the decoded lengthSeed,
                    // truncated to a byte, so it lies in -128..127; any non-positive result yields
                    // an empty string.
                    length = ((source!![tableIndex].toLong() xor XOR_KEY).toInt().toByte() +
                            (lengthSeed.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                    stepA = (stepB + 113) % 128
                } else {
                    // Without a byte table, the length is read from shorts at index plus the
                    // decoded indexSeed and truncated to 16 bits.
                    length = ((shorts!![index + (indexSeed.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthSeed.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Characters are read from the end of the encoded run toward its start. The cursor
                // begins at index + length - 2 plus the decoded indexSeed, one further when the
                // length came from a table, and is decremented once per character.
                cursor.index = index + length - 2 + (indexSeed.toLong() xor XOR_KEY).toInt() + lengthFlag
                val seedValue = appendSeed
                // The reflected four-argument helper gets the cursor, appendKey, appendSeed and
                // builder and returns the builder; whatever it leaves in cursor.current is
                // appended as the first character.
                val appended: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = seedValue
                    args[1] = appendKey
                    args[0] = cursor
                    var method = ReflectionCache.cache.get(-1005781784)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Gravity.getAbsoluteGravity(0, 0) + 19,
                            (KeyEvent.normalizeMetaState(0) + 30483).toChar(),
                            TextUtils.indexOf("", "") + 2155
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.cache.put(-1005781784, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(cursor.current)
                // previous holds the last emitted character, because each following character is
                // stored as an offset from it.
                cursor.previous = cursor.current
                var bytes = table
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        stepB = (stepA + 125) % 128
                        decoded[position] = (bytes[position].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                // useBytes selects the byte table whenever it exists and falls back to shorts
                // otherwise.
                val useBytes: Int
                if (bytes != null) {
                    stepA = (stepB + 53) % 128
                    useBytes = 1
                } else {
                    useBytes = 0
                }
                // Counting starts at 1 because the first character is already in the builder, so
                // the loop adds length - 1 more.
                cursor.count = 1
                while (cursor.count < length) {
                    if (useBytes != 0) {
                        val value = (table!![cursor.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // Each character is the previous code plus ((encoded + offsetKey)
                        // truncated to a byte, XOR xorKey). For example, previous 97 with encoded
                        // 3, offsetKey 0 and xorKey 0 gives 100.
                        cursor.current =
                            (cursor.previous.code + ((value + offsetKey).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        // Same rule as the byte path, with the sum truncated to 16 bits instead of
                        // 8.
                        val value = (shorts!![cursor.index--].toLong() xor XOR_KEY).toInt().toShort()
                        cursor.current =
                            (cursor.previous.code + ((value + offsetKey).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            // Stored even when length is not positive, so callers always find a String, possibly
            // empty, in result[0].
            result[0] = builder.toString()
        }

        // Builds a reflected method name into result[0]
        private fun decodeName(offset: Short, base: Short, shift: Int, result: Array<Any?>) {
            // Builds 1 - 3*offset bytes: the first is base + 107, and each next one adds the
            // nameBytes entry starting at 4 - 2*shift. Every call here passes offset 0, so the
            // loop stops after the first byte and returns a one-character name; bases 0, 1 and 2
            // give the three distinct names looked up in decodeString.
            val source = nameBytes
            var position = 4 - (shift shl 1)
            val scaled = offset * 3
            var value = base + 107
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var count: Int
            // With a null nameBytes the start position moves by one and value gains last, which is
            // 0 when offset is 0.
            if (source == null) {
                count = 0
                position++
                value += last
            } else {
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                if (count == last) {
                    // The String(byte[], hibyte) constructor with hibyte 0 turns each byte into
                    // the char with the same unsigned value.
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = source!![position]
                count++
                position++
                value += delta
            }
        }
    }
}
