/*
 * Returns a key block that is kept as a hex string in the supplied SharedPreferences, creating and
 * saving a new one when no entry exists yet. readKeyBlock delegates to deriveKeyBytes, which asks
 * the companion's decodeString for the preference key name, then either hex-decodes the stored
 * value or stores a key from generateRandomKey with a synchronous commit. decodeString builds its
 * result from the companion's table and tableWidth, characters mapped through static methods
 * resolved by reflection and cached in ReflectionCache.methodCache, pairwise substitution and a
 * final XOR. Each call also updates the shared companion counters flowStepA/flowStepB and
 * decoderStepA/decoderStepB, and parity checks on them decide whether a NullPointerException is
 * thrown.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.seos.access.internal.util.HexUtils
import com.decoder.state.CipherState2
import java.lang.reflect.Method

/**
 * Keeps the key block hex-encoded in the given preferences and generates it on first use.
 */
internal class PreferenceKeyStore constructor(
    context: Context,
    private val prefs: SharedPreferences
) : SecureStorage(context) {

    /**
     * The result comes from deriveKeyBytes. Whether it is returned or a NullPointerException is
     * thrown depends on the parity of flowStepB + 39. Directly after class init flowStepB is 1, so
     * step is 40, which is even, and the key is returned; deriveKeyBytes changes flowStepB again,
     * so later calls depend on the previous path.
     */
    override fun readKeyBlock(): ByteArray {
        val step = flowStepB + 39
        flowStepA = step % 128
        if (step % 2 != 0) {
            deriveKeyBytes()
            throw NullPointerException()
        }
        return deriveKeyBytes()
    }

    /**
     * Both branches look up the same kind of entry and differ only in the arguments they pass to
     * decodeString. A missing entry is not an error: it leads to a new key being generated and
     * saved.
     */
    private fun deriveKeyBytes(): ByteArray {
        val step = flowStepA + 33
        flowStepB = step % 128
        val encodedKey: String?
        if (step % 2 == 0) {
            // The three-way comparison yields 1 for any thread time above -1, so the length here
            // is 29 shl 1 = 58.
            val threadTime = SystemClock.currentThreadTimeMillis()
            val shift = (TextUtils.indexOf("", "", 0) * 49).toByte()
            val keyName = arrayOfNulls<Any>(1)
            decodeString(
                29 shl (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                "",
                shift, keyName
            )
            // A null default lets the code below tell "never stored" apart from a stored value.
            encodedKey = prefs.getString((keyName[0] as String).intern(), null)
        } else {
            val threadTime = SystemClock.currentThreadTimeMillis()
            val shift = (TextUtils.indexOf("", "", 0) + 45).toByte()
            val keyName = arrayOfNulls<Any>(1)
            // With a thread time above -1 the length is 1 + 20 = 21. This matches the 21 used on
            // the write path.
            decodeString(
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 20,
                "",
                shift, keyName
            )
            encodedKey = prefs.getString((keyName[0] as String).intern(), null)
        }

        // A stored value is taken to be hex text written by HexUtils.toHex on the generation path
        // below, so it is decoded with the matching HexUtils.toBytes.
        if (encodedKey != null) {
            val check = flowStepA + 75
            flowStepB = check % 128
            if (check % 2 == 0) {
                HexUtils.toBytes(encodedKey)
                throw NullPointerException()
            }
            val keyBytes = HexUtils.toBytes(encodedKey)
            // Moves the shared counter forward so the next parity check in readKeyBlock uses a new
            // value.
            flowStepB = (flowStepA + 107) % 128
            return keyBytes
        } else {
            // Creates a new key only when no value was stored. The key is persisted before it is
            // returned, so later calls read back the same bytes.
            val newKey = generateRandomKey()
            val editor = prefs.edit()
            val mirror = AndroidCharacter.getMirror('0')
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The shift is 46 minus the sign of the timeout: 45 for a positive timeout, 46 for
            // zero.
            val shift = (46 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toByte()
            val keyName = arrayOfNulls<Any>(1)
            // AndroidCharacter.getMirror returns '0' unchanged because it has no mirror form, so
            // the length is 48 - 27 = 21.
            decodeString(mirror.code - 27, "", shift, keyName)
            // commit() writes synchronously and reports success, so a failed write is detected
            // here and not lost as it could be with apply().
            val success = editor
                .putString(
                    (keyName[0] as String).intern(),
                    HexUtils.toHex(newKey)
                ).commit()

            // If the write fails the method throws and never returns an unsaved key, because a
            // later read would otherwise create a different one.
            if (!success) {
                throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED)
            }

            return newKey
        }
    }

    companion object {
        /**
         * Byte data used by decodeMethodName to build names for reflective method lookups.
         * methodNameSeed supplies its seed arguments.
         */
        private var methodNameBytes: ByteArray? = null
        private var methodNameSeed = 0
        /**
         * tableWidth is passed through the mapper method to get the row width of table, the
         * character grid that decodeString indexes as row * width + column.
         */
        private var tableWidth = '\u0000'
        private var table: CharArray? = null

        // Opaque counters updated along the control flow.
        private var decoderStepA = 0
        private var decoderStepB = 0
        /**
         * flowStepA/flowStepB are the counters that readKeyBlock and deriveKeyBytes test for
         * parity. decoderStepA/decoderStepB play the same role inside decodeString.
         */
        private var flowStepA = 0
        private var flowStepB = 0

        /**
         * The initializers run before the counters are set, and the counters must be set before
         * the parity check at the end. With flowStepB = 1 the step is 6, which is even, so class
         * init completes.
         */
        init {
            initMethodNameBytes()
            decoderStepA = 0
            decoderStepB = 1
            flowStepA = 0
            flowStepB = 1
            initTable()
            TextUtils.lastIndexOf("", '0')
            ExpandableListView.getPackedPositionForGroup(0)
            val step = flowStepB + 5
            flowStepA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string of the given length and stores the result in out[0].
        private fun decodeString(length: Int, encoded: String?, shift: Byte, out: Array<Any?>) {
            // With decoderStepB at its initial value 1 the check is 22, which is even, so decoding
            // goes ahead.
            val check = decoderStepB + 21
            decoderStepA = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            val chars = encoded?.toCharArray()
            val state = CipherState2()
            // When a table is present, every character is first passed through the reflective
            // mapper method, and the mapped copy is the alphabet used for lookups below.
            var alphabet = table
            if (alphabet != null) {
                val size = alphabet.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val source = alphabet[index]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(source.code)
                        // The resolved Method is cached under a fixed integer key. Only the first
                        // call pays for class loading and name decoding, and the width lookup
                        // below reuses the same entry.
                        var method = ReflectionCache.methodCache.get(1692094744)
                        if (method == null) {
                            val mapperClass = ReflectionCache.loadClass(
                                19 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                (59260 - View.combineMeasuredStates(0, 0)).toChar(),
                                Color.blue(0) + 1624
                            ) as Class<*>
                            // With methodNameSeed 77 the seed is 77 ushr 2 = 19.
                            val nameSeed = (methodNameSeed ushr 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toInt(), 0, 0, name)
                            method = mapperClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1692094744, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions from the target in
                        // InvocationTargetException. Rethrowing the cause gives callers the
                        // original exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                decoderStepA = (decoderStepB + 83) % 128
                alphabet = mapped
            }
            // The grid width is produced by the same mapper method, so alphabet and width are
            // derived in the same way.
            val widthSource = tableWidth
            val width = try {
                val args = arrayOf<Any?>(widthSource.code)
                var method = ReflectionCache.methodCache.get(1692094744)
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val classIndex = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 18
                    val classKey = ((KeyEvent.getMaxKeyCode() shr 16) + 59260).toChar()
                    val complexValue = TypedValue.complexToFloat(0)
                    val mapperClass = ReflectionCache.loadClass(
                        classIndex, classKey,
                        1624 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
                    ) as Class<*>
                    val nameSeed = (methodNameSeed ushr 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(nameSeed.toInt(), 0, 0, name)
                    method = mapperClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(1692094744, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // When length is odd, the last character has no partner and is only shifted. For
            // example, length 21 handles index 20 alone and processes indices 0 to 19 as ten
            // pairs.
            val result = CharArray(length)
            val pairEnd: Int
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars!![pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // Characters are decoded two at a time. The reflective calls receive the shared
            // CipherState2 and read and write its row, column and position fields.
            if (pairEnd > 1) {
                state.position = 0
                while (state.position < pairEnd) {
                    state.first = chars!![state.position].code
                    state.second = chars[state.position + 1].code
                    // A pair of identical characters is not looked up in the grid. Both characters
                    // are only moved down by shift.
                    if (state.first == state.second) {
                        result[state.position] = (state.first - shift).toChar()
                        result[state.position + 1] = (state.second - shift).toChar()
                    } else {
                        val cipherIndex = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = ReflectionCache.methodCache.get(159332583)
                            if (method == null) {
                                val cipherClass = ReflectionCache.loadClass(
                                    19 - ((Process.getThreadPriority(0) + 20) shr 6),
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 59260).toChar(),
                                    1624 - Color.green(0)
                                ) as Class<*>
                                // With methodNameSeed 77 the seed is 77 and 3 = 1 and the offset
                                // is 0, so the name length factor passed on is 0.
                                val nameSeed = (methodNameSeed and 3).toByte()
                                val nameOffset = (nameSeed - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(nameSeed.toInt(), nameOffset.toShort(), nameOffset, name)
                                method = cipherClass.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache.put(159332583, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // This case uses a second reflective method to compute the first output
                        // index. The second output character is read directly from secondRow and
                        // secondColumn.
                        if (cipherIndex == state.secondColumn) {
                            val sourceIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = ReflectionCache.methodCache.get(-900765829)
                                if (method == null) {
                                    val cipherClass = ReflectionCache.loadClass(
                                        19 - Color.red(0),
                                        (-1 - MotionEvent.axisFromString("")).toChar(),
                                        1102 - TextUtils.getTrimmedLength("")
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 0, 0, name)
                                    method = cipherClass.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(-900765829, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.position] = alphabet!![sourceIndex]
                            result[state.position + 1] = alphabet[secondRow * width.code + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.position] = alphabet!![firstRow * width.code + firstColumn]
                            result[state.position + 1] = alphabet[secondRow * width.code + secondColumn]
                        } else {
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            result[state.position] = alphabet!![firstRow * width.code + secondColumn]
                            result[state.position + 1] = alphabet[secondRow * width.code + firstColumn]
                        }
                    }
                    // Moves to the next pair. pairEnd is even, so position never goes past the
                    // last index of a pair.
                    state.position += 2
                }
            }
            // Every output character, including the unpaired last one, is XORed with the same
            // constant before the string is built.
            var index = 0
            while (index < length) {
                result[index] = (result[index].code xor 0x359a).toChar()
                index++
                decoderStepB = (decoderStepA + 31) % 128
            }
            out[0] = String(result)
        }

        /**
         * Runs once from the companion init, before any name decoding.
         */
        private fun initMethodNameBytes() {
            methodNameBytes = byteArrayOf()
            methodNameSeed = 77
        }

        /**
         * Runs once from the companion init, after the counters are set.
         */
        private fun initTable() {
            table = charArrayOf()
            tableWidth = '\u1903'
        }

        // Decodes a reflective method name and stores it in out[0].
        private fun decodeMethodName(seed: Int, lengthFactor: Short, position: Byte, out: Array<Any?>) {
            val data = methodNameBytes
            val length = 1 - (lengthFactor.toInt() shl 2)
            var dataIndex = 3 - (position.toInt() shl 2)
            var value = seed * 3 + 65
            val bytes = ByteArray(length)
            var index: Int
            // A null data array negates the first value. Any byte after the first would then fail
            // on data!!.
            if (data == null) {
                value = -value + length
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (++index == length) {
                    // The deprecated String(bytes, hibyte) constructor with hibyte 0 turns each
                    // byte into a char in the range 0 to 255 without applying a charset.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each later byte is the previous value minus the next data byte, starting from
                // index 4 when position is 0.
                dataIndex++
                value = -data!![dataIndex] + value
            }
        }
    }
}
