/*
 * Reacts to a dialog dismissal by getting a string for the held data from
 * SkippedData.invokeBranch, building a second string with decodeString, and calling
 * OnboardingFragment.handleDialogResult on the held fragment only when the two strings are equal.
 * decodeString writes its output into a one-element array instead of returning it. It looks up its
 * helper methods through ReflectionCache, creating each Method on first use and storing it under
 * an integer key. The companion fields are shared mutable state: the counter pairs change modulo
 * 128 as branches run, and decodeString reads the tables and the key fields.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The constructor is internal, so only code in this module can build a listener; it keeps the data
 * to compare and the fragment to notify.
 */
class OnboardingFragmentDismissListener internal constructor(
    private val data: SkippedData,
    private val fragment: OnboardingFragment,
) : DialogFactory.Listener {

    override fun onDismiss() {
        // dismissState becomes (dismissCounter + 81) mod 128; with the starting dismissCounter of
        // 1 this gives 82.
        val step = dismissCounter + 81
        dismissState = step % 128
        val args = arrayOfNulls<Any>(1)
        args[0] = data
        // The three integer arguments and the identity hash select the branch inside invokeBranch.
        // The result is nullable, and a null never equals the decoded string, so nothing is
        // handled in that case.
        val value = SkippedData.invokeBranch(args, -1052262213, 1052262213, System.identityHashCode(data)) as String?
        val builderSeed = View.MeasureSpec.makeMeasureSpec(0, 0) - 1763313977
        val lengthSeed = TextUtils.getCapsMode("", 0, 0) - 84
        val shift = (ExpandableListView.getPackedPositionChild(0L) + 30).toShort()
        val mask = (TextUtils.indexOf("", "", 0, 0) + 116).toByte()
        val offset = -18569988 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val decoded = arrayOfNulls<Any>(1)
        decodeString(builderSeed, lengthSeed, shift, mask, offset, decoded)
        // Kotlin's == on strings calls equals, so the match depends only on the characters;
        // intern() does not change the result.
        if (value == (decoded[0] as String).intern()) {
            // dismissCounter is never written here, so this step always computes the same value.
            val next = dismissCounter + 59
            dismissState = next % 128
            if (next % 2 != 0) {
                OnboardingFragment.handleDialogResult(fragment)
                val unused = 78 / 0
            } else {
                OnboardingFragment.handleDialogResult(fragment)
            }
        }
    }

    companion object {
        /**
         * Table entries and key fields are XORed with this 64-bit constant and truncated to Int,
         * Byte or Short before use.
         */
        private const val MASK = 0xa1997c2a2ae6874L
        private const val NAME_SEED = 159

        /**
         * decodeString reads this in place of byteTable whenever byteTable is null.
         */
        private var shortTable: ShortArray? = null
        /**
         * decodeName adds each entry of this array to its running byte value.
         */
        private val nameBytes = byteArrayOf()
        /**
         * These counters are updated modulo 128 as branches run; only their parity is used to pick
         * a branch.
         */
        private var flowCounter = 0
        private var flowState = 1
        private var dismissState = 0
        private var dismissCounter = 1
        /**
         * XORed with MASK, this gives the base added to offset to find where reading starts in a
         * table.
         */
        private var offsetKey = -1548405904
        /**
         * Passed with builderSeed to the reflective helper that produces the first character.
         */
        private var builderKey = -877370903
        private var byteTable: ByteArray? = byteArrayOf()
        /**
         * Passed to the reflective length method, and XORed with MASK to adjust lengths read from
         * the tables.
         */
        private var lengthKey = -1565628400

        // Decodes an obfuscated string into result[0], resolving the helper methods by reflection.
        private fun decodeString(
            builderSeed: Int,
            lengthSeed: Int,
            shift: Short,
            mask: Byte,
            offset: Int,
            result: Array<Any?>,
        ) {
            // DecodeState carries index, current, previous and position between this method and
            // the reflective helper it calls.
            val state = DecodeState()
            val builder = StringBuilder()
            val currentLengthKey = lengthKey
            var length: Int
            try {
                // The index lookup below uses the same cache key, so whichever lookup runs first
                // stores the Method that both use.
                var method = ReflectionCache.methods.get(816294651)
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val type = ReflectionCache.loadClass(
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        21 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
                    ) as Class<*>
                    val nameStart: Byte = 0
                    val nameEnd = (nameStart + 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // count is 0 here, so decodeName returns a one-character name without reading
                    // nameBytes.
                    decodeName(nameStart.toShort(), nameEnd, (nameEnd - 2).toByte().toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(816294651, method)
                }
                // A result of -1 means the length has to be read from a table instead.
                length = (method as Method).invoke(null, lengthSeed, currentLengthKey) as Int
            } catch (e: Throwable) {
                // Reflection wraps the helper's exception, so its cause is rethrown to let callers
                // see the original exception.
                throw e.cause ?: e
            }
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var table = byteTable
                if (table != null) {
                    val step = flowCounter + 11
                    flowState = step % 128
                    val size: Int
                    val copy: ByteArray
                    if (step % 2 == 0) {
                        size = table.size
                        copy = ByteArray(size)
                    } else {
                        size = table.size
                        copy = ByteArray(size)
                    }
                    // Each byte is passed through a one-argument reflective method into a copy, so
                    // byteTable itself is not changed.
                    for (index in 0 until size) {
                        val value = table[index]
                        val converted: Byte
                        try {
                            var method = ReflectionCache.methods.get(-1578230901)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    ViewConfiguration.getTapTimeout() shr 16,
                                    20 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                ) as Class<*>
                                val nameStart: Byte = 0
                                val nameEnd = (nameStart + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(nameStart.toShort(), nameEnd, (nameEnd - 3).toByte().toInt(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1578230901, method)
                            }
                            converted = (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = converted
                    }
                    // After this, only whether table is null matters; the bytes read below come
                    // from byteTable.
                    table = copy
                }
                if (table != null) {
                    val step = flowCounter + 101
                    flowState = step % 128
                    val source = byteTable
                    val key = offsetKey
                    val index: Int
                    try {
                        var method = ReflectionCache.methods.get(816294651)
                        if (method == null) {
                            val offsetBefore = TextUtils.getOffsetBefore("", 0)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.loadClass(
                                offsetBefore,
                                21 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            ) as Class<*>
                            val nameStart: Byte = 0
                            val nameEnd = (nameStart + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameStart.toShort(), nameEnd, (nameEnd - 2).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(816294651, method)
                        }
                        // The index is computed from offset and offsetKey by the same two-int
                        // method used for the length.
                        index = (method as Method).invoke(null, offset, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The stored byte plus the lengthKey term is truncated back to a byte, so a
                    // length read this way is at most 127.
                    length = ((source!![index].toLong() xor MASK).toInt().toByte() +
                        (lengthKey.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable!![offset + (offsetKey.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                        (lengthKey.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding and leaves result[0] as the empty string.
            if (length > 0) {
                // Characters are read backwards from this start, because state.index is
                // decremented after each read.
                val start = offset + length - 2 + (offsetKey.toLong() xor MASK).toInt()
                val extra: Int
                if (fromTable != 0) {
                    val step = flowCounter + 123
                    flowState = step % 128
                    extra = 1
                } else {
                    val step = flowCounter + 71
                    flowState = step % 128
                    extra = 0
                }
                // The table path starts one entry further along than the path that got its length
                // directly.
                state.index = start + extra
                val key = builderKey
                val target: Any?
                try {
                    var method = ReflectionCache.methods.get(-726258999)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            22 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            KeyEvent.keyCodeFromString("") + 11,
                            (View.MeasureSpec.getMode(0) + 5397).toChar(),
                        ) as Class<*>
                        val nameStart: Byte = 0
                        val nameEnd: Byte = nameStart
                        val name = arrayOfNulls<Any>(1)
                        // With count 0, decodeName again yields a single character.
                        decodeName(nameStart.toShort(), nameEnd, nameEnd.toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                        )
                        ReflectionCache.methods.put(-726258999, method)
                    }
                    // The helper receives the state, builderSeed, builderKey and the builder, and
                    // returns the builder; the character it leaves in state.current becomes the
                    // first output character.
                    target = (method as Method).invoke(null, state, builderSeed, key, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                // Each later character is previous plus a decoded delta, so every character
                // depends on all the ones before it.
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (index in 0 until size) {
                        copy[index] = (table[index].toLong() xor MASK).toInt().toByte()
                    }
                    val step = flowState + 109
                    flowCounter = step % 128
                    table = copy
                }
                val useBytes = if (table != null) 1 else 0
                state.position = 1
                // The first character is already appended, so this loop adds length - 1 more,
                // giving exactly length characters.
                while (state.position < length) {
                    val step = flowCounter + 89
                    flowState = step % 128
                    if (useBytes != 0) {
                        val value = (byteTable!![state.index--].toLong() xor MASK).toInt().toByte()
                        // For example, if previous is 'A' (65) and the delta ((value + shift)
                        // truncated, XOR mask) is 3, the new character is 'D' (68).
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            result[0] = builder.toString()
        }

        // Decodes a short reflective method name into result[0].
        private fun decodeName(start: Short, offset: Byte, count: Int, result: Array<Any?>) {
            // The output holds count * 2 + 1 bytes; with count 0 only the starting value is
            // written.
            val last = count * 2
            val table = nameBytes
            var value = 116 - offset
            // With start 0, reading nameBytes begins at index 4.
            var index = 4 - start * 3
            val out = ByteArray(last + 1)
            var position: Int
            if (table == null) {
                position = 0
                value = index++ + value
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    // This String constructor maps each byte to a char whose high byte is the
                    // given 0.
                    result[0] = java.lang.String(out, 0).toString()
                    return
                }
                position++
                val delta = table[index]
                index++
                value += delta
            }
        }
    }
}
