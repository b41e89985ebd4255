/*
 * Runs one preference migration step. migrate opens a SharedPreferences file whose name, keys and
 * log text are built at run time by decodeString. It checks two keys through checkPrefFlag and,
 * when the check passes, hands a PayloadCipher store and a SharedPreferencesCipher wrapper to
 * PreferenceStore2.persistSession. decodeString reads the companion's byte tables and calls
 * reflectively resolved helper methods, whose names decodeName builds from encodedBytes. Each
 * resolved Method is kept in ReflectionCache.methodCache under a fixed integer key. The
 * companion's cursor and counter fields are shared by every instance, are stepped modulo 128, and
 * their parity decides branches in several methods.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.decoder.runtime.DecoderState
import java.lang.reflect.Method

/**
 * The Context is used both to open the preferences file and to construct SecureStorage in
 * createStore.
 */
class PreferenceStateChecker(private val context: Context) : CommandHandler {
    /**
     * Assigned once in init from a reflectively invoked static method; migrate uses it to log a
     * warning before persisting.
     */
    private val logger: Log4KeysLogger

    init {
        // The logger factory is resolved reflectively and cached
        logger = try {
            // The static method gets this class object as its single argument, and its result is
            // cast to Log4KeysLogger, so any other return type fails with ClassCastException
            // during construction.
            val args = arrayOf<Any?>(PreferenceStateChecker::class.java)
            var method = ReflectionCache.methodCache.get(-1993214679)
            // The Method is resolved only when the cache holds nothing under -1993214679, and it
            // is stored under the same key so later instances reuse it.
            if (method == null) {
                val classIndex = Gravity.getAbsoluteGravity(0, 0) + 43
                val uptimeMillis = SystemClock.uptimeMillis()
                method = (ReflectionCache.decodeClass(classIndex,
                        (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                        758 - MotionEvent.axisFromString("")) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.methodCache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            // Reflective calls wrap the target's exception in InvocationTargetException;
            // rethrowing the cause surfaces the original exception, and an exception without a
            // cause is rethrown as is.
            throw e.cause ?: e
        }
    }

    /**
     * Returns SUCCESS without touching storage when isFlagSet is false; otherwise returns
     * CHANGE_APPLIED or CHANGE_FAILED according to persistSession's Boolean result.
     */
    override fun migrate(): CommandHandler.SaveResult {
        // Example: with cursorA at 0, cursorB becomes 99; the cursor values feed the parity tests
        // inside openPreferences and createStore, which may throw NullPointerException.
        cursorB = (cursorA + 99) % 128
        val preferences = openPreferences(context)
        if (isFlagSet(preferences)) {
            cursorA = (cursorB + 59) % 128
            // If createStore throws, migrate propagates the exception and persistSession is never
            // called.
            val store = createStore()
            val prefsWrapper = wrapPreferences(preferences)
            // These values serve only as arguments to decodeString, which leaves the decoded
            // warning text in message[0].
            val variant: Short = View.resolveSizeAndState(0, 0, 0).toShort()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val variant2: Byte = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toByte()
            val green = Color.green(0)
            val states = View.combineMeasuredStates(0, 0)
            val touchSlop = ViewConfiguration.getWindowTouchSlop()
            val message = arrayOfNulls<Any>(1)
            decodeString(variant, variant2, green - 2062387635, states - 43, (touchSlop shr 8) + 1184236679, message)
            // The warning is logged before persistSession, so it appears even when persistence
            // returns false.
            logger.warn((message[0] as String).intern())
            return if (PreferenceStore2.persistSession(store, prefsWrapper, preferences)) {
                cursorB = (cursorA + 35) % 128
                CommandHandler.SaveResult.CHANGE_APPLIED
            } else {
                CommandHandler.SaveResult.CHANGE_FAILED
            }
        }
        return CommandHandler.SaveResult.SUCCESS
    }

    /**
     * Example: cursorA 0 gives next 123, which is odd, so cursorB becomes 123 and the store is
     * returned; an even next throws NullPointerException instead.
     */
    private fun createStore(): DataStorageCipher {
        val store = PayloadCipher(SecureStorage(context))
        val next = cursorA + 123
        cursorB = next % 128
        if ((next % 2) == 0) {
            throw NullPointerException()
        }

        return store
    }

    companion object {
        // 0xfb9601457639eac5 as a signed long
        private const val MASK = -0x469feba89c6153bL
        /**
         * Set to 109 by initStatics; only its low two bits are read, in decodeString, to pick the
         * decodeName arguments.
         */
        private var keyOffset: Int = 0
        private var encodedBytes: ByteArray? = null
        /**
         * Read through the !! operator, so it must be non-null on any path in decodeString that
         * reaches it.
         */
        private var shortTable: ShortArray? = null
        /**
         * counterA and counterB are stepped modulo 128 inside decodeString, and the parity of
         * their intermediate sums chooses between decoding branches.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        /**
         * seedA, seedB and seedC are passed as keys to the reflective helpers and XORed with MASK
         * to shift lengths and indices.
         */
        private var seedA: Int = -816836349
        private var seedB: Int = 1983507094
        private var seedC: Int = 215245686
        private var byteTable: ByteArray = byteArrayOf()
        /**
         * initStatics runs after keyOffset is zeroed, so its value of 109 is the one kept.
         */
        init {
            keyOffset = 0
            initStatics()
            counterA = 0
            counterB = 1
            cursorA = 0
            cursorB = 1
            seedA = -816836349
            seedB = 1983507094
            seedC = 215245686
            byteTable = byteArrayOf()
        }
        private fun initStatics() {
            encodedBytes = byteArrayOf()
            keyOffset = 109
        }
        /**
         * Mode 0 is Context.MODE_PRIVATE. Example: cursorA 0 gives cursorB 123, then next is 196,
         * which is even, so the preferences are returned; an odd next throws NullPointerException.
         */
        private fun openPreferences(context: Context): SharedPreferences {
            cursorB = (cursorA + 123) % 128
            val arr = arrayOfNulls<Any>(1)
            val variant: Short = (View.MeasureSpec.getSize(0).toShort())
            val variant2: Byte = ((48 - AndroidCharacter.getMirror('0').code).toByte())
            val start = TextUtils.indexOf("", '0')
            val type = ExpandableListView.getPackedPositionType(0L)
            val gid = Process.getGidForName("")
            decodeString(variant, variant2, -2062387597 - start, type - 76, 1184236718 + gid, arr)
            val preferences = context.getSharedPreferences((arr[0] as String).intern(), 0)
            val next = cursorB + 73
            cursorA = next % 128
            if ((next % 2) != 0) {
                throw NullPointerException()
            }

            return preferences
        }

        /**
         * Presents the raw preferences as DataStorageCipher, the same declared type createStore
         * returns, so both can be passed to persistSession.
         */
        private fun wrapPreferences(preferences: SharedPreferences): DataStorageCipher {
            val wrapper = SharedPreferencesCipher(preferences)
            cursorA = (cursorB + 31) % 128
            return wrapper
        }

        private fun isFlagSet(preferences: SharedPreferences): Boolean {
            return (checkPrefFlag(arrayOf<Any?>(preferences), -206058301, 206058301, (System.currentTimeMillis().toInt())) as Boolean)
        }

        /**
         * Returns true only when the first decoded key holds a string and the second decoded key
         * holds none; every other case returns false. args[0] must be a SharedPreferences, or the
         * cast throws ClassCastException.
         */
        fun checkPrefFlag(args: Array<Any?>, key: Int, inverseKey: Int, timestamp: Int): Any {
            val preferences = args[0] as SharedPreferences
            cursorA = (cursorB + 119) % 128
            val variant: Short = ((ViewConfiguration.getTapTimeout() shr 16).toShort())
            val variant2: Byte = ((ViewConfiguration.getScrollBarSize() shr 8).toByte())
            val pid = Process.myPid()
            val caps = TextUtils.getCapsMode("", 0, 0)
            val type = ExpandableListView.getPackedPositionType(0L)
            val arr1 = arrayOfNulls<Any>(1)
            decodeString(variant, variant2, -2062387590 - (pid shr 22), -72 - caps, 1184236704 - type, arr1)
            val present: Int
            // getString throws ClassCastException if the key holds a non-string value, and returns
            // the null default when the key is absent.
            if (preferences.getString((arr1[0] as String).intern(), null) != null) {
                cursorA = (cursorB + 107) % 128
                present = 1
            } else {
                present = 0
            }

            // present xor 1 is 0 only when present is 1, so this block runs only when the first
            // key was found.
            if ((present xor 1) == 0) {
                val variant3 = (Gravity.getAbsoluteGravity(0, 0).toShort())
                val variant4 = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte())
                val index = TextUtils.lastIndexOf("", '0', 0, 0)
                val caps2 = TextUtils.getCapsMode("", 0, 0)
                val size = ViewConfiguration.getMaximumDrawingCacheSize()
                val initArr = arrayOfNulls<Any>(1)
                decodeString(variant3, variant4, index - 2062387579, caps2 - 72, (size shr 24) + 1184236699, initArr)
                if (preferences.getString((initArr[0] as String).intern(), null) == null) {
                    val next = cursorA + 5
                    cursorB = next % 128
                    return if ((next % 2) == 0) true else true
                }

                cursorB = (cursorA + 73) % 128
            }

            return false
        }

        // Decodes an obfuscated string and stores it in out[0]
        private fun decodeString(charOffset: Short, charMask: Byte, tableIndex: Int, lengthKey: Int, seed: Int, out: Array<Any?>) {
            val state = DecoderState()
            val sb = StringBuilder()
            val keyB: Int = seedB
            // The string length comes from a cached reflective (Int, Int) -> Int method called
            // with lengthKey and seedB; key -1345321603 is reused for the index lookups below.
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = keyB
                args[0] = lengthKey
                var method = ReflectionCache.methodCache.get(-1345321603)
                if (method == null) {
                    val owner = ReflectionCache.decodeClass(ExpandableListView.getPackedPositionGroup(0L) + 20,
                            KeyEvent.getDeadChar(0, 0).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 2331) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                    ReflectionCache.methodCache.put(-1345321603, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val useTable: Int
            // A length of -1 selects the table-driven path only when counterA + 1 is odd; example:
            // counterA 0 gives next 1, so counterB becomes 1 and useTable becomes 1.
            if (length == -1) {
                val next = counterA + 1
                counterB = next % 128
                useTable = if ((next % 2) != 0) 1 else 0
            } else {
                useTable = 0
            }

            // Each byteTable entry is passed through a reflective (Int) -> Byte method cached
            // under 1934978213.
            if (useTable == 1) {
                var table: ByteArray? = byteTable
                if (table != null) {
                    counterA = (counterB + 15) % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (i in 0 until size) {
                        val raw = table[i]
                        val value: Byte = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            var method = ReflectionCache.methodCache.get(1934978213)
                            if (method == null) {
                                val owner = ReflectionCache.decodeClass(18 - (ViewConfiguration.getEdgeSlop() shr 16),
                                        (48 - AndroidCharacter.getMirror('0').code).toChar(),
                                        1643 - View.getDefaultSize(0, 0)) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(2, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.java)
                                ReflectionCache.methodCache.put(1934978213, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[i] = value
                    }
                    table = decoded
                }

                if (table != null) {
                    // The parity of counterB + 67 picks one of two formulas, and both read
                    // byteTable at a position returned by the cached (Int, Int) method for
                    // tableIndex and seedC.
                    val next = counterB + 67
                    counterA = next % 128
                    val decodedLength: Int
                    if ((next % 2) != 0) {
                        val source = byteTable
                        val keyC = seedC
                        val position: Int = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyC
                            args[0] = tableIndex
                            var method = ReflectionCache.methodCache.get(-1345321603)
                            if (method == null) {
                                val owner = ReflectionCache.decodeClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 20,
                                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                        2330 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                ReflectionCache.methodCache.put(-1345321603, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedLength = (source[position] * -318065325835162939L).toInt().toByte().toInt() shr (seedB.toLong() xor MASK).toInt()
                    } else {
                        val source = byteTable
                        val keyC = seedC
                        val position: Int = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyC
                            args[0] = tableIndex
                            var method = ReflectionCache.methodCache.get(-1345321603)
                            if (method == null) {
                                val owner = ReflectionCache.decodeClass((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 20,
                                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                        2331 - TextUtils.getOffsetBefore("", 0)) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                ReflectionCache.methodCache.put(-1345321603, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedLength = (source[position].toLong() xor MASK).toInt().toByte() + (seedB.toLong() xor MASK).toInt()
                    }
                    // Only the low byte is kept, so the length falls in -128..127.
                    length = decodedLength.toByte().toInt()
                } else {
                    length = ((shortTable!![tableIndex + (seedC.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                            + (seedB.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }

            // A length of zero or below skips decoding, leaving sb empty, so out[0] receives an
            // empty string.
            if (length > 0) {
                var counter = counterA
                val next = counter + 1
                counterB = next % 128
                val start: Int
                val extra: Int
                // The parity of counterA + 1 chooses how start is derived from tableIndex and
                // length; extra adds 1 whenever the table-driven length path was taken.
                if ((next % 2) == 0) {
                    start = ((tableIndex + length) shl 2) shl (seedC / -318065325835162939L).toInt()
                    if (useTable == 0) {
                        extra = 0
                    } else {
                        counter += 19
                        counterB = counter % 128
                        extra = 1
                    }
                } else {
                    start = tableIndex + length - 2 + (seedC.toLong() xor MASK).toInt()
                    if (useTable == 0) {
                        extra = 0
                    } else {
                        counter += 19
                        counterB = counter % 128
                        extra = 1
                    }
                }

                // state.index is the read position; the loop below moves it down by one for each
                // character after the first.
                state.index = start + extra
                val keyA = seedA
                // The first character comes from a cached four-argument static method given the
                // state, seed, seedA and the builder; its result is cast to StringBuilder and
                // state.current is appended.
                val result: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = sb
                    args[2] = keyA
                    args[1] = seed
                    args[0] = state
                    var method = ReflectionCache.methodCache.get(-1005781784)
                    if (method == null) {
                        val classIndex = 19 - TextUtils.indexOf("", "", 0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.decodeClass(classIndex,
                                (30484 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                TextUtils.indexOf("", '0') + 2156) as Class<*>
                        // With keyOffset at 109, nameKey is 1 and nameLength is 0, so decodeName
                        // produces a one-byte method name.
                        val nameKey = (keyOffset and 3).toByte()
                        val nameLength = (nameKey - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameKey, nameLength, nameLength.toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1005781784, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var tablePresence: ByteArray? = byteTable
                if (tablePresence != null) {
                    val size = tablePresence.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        counterB = (counterA + 63) % 128
                        copy[i] = (tablePresence[i].toLong() xor MASK).toInt().toByte()
                    }
                    tablePresence = copy
                }

                val fromBytes = if (tablePresence != null) 1 else 0
                state.count = 1
                // Each further character is the previous character's code plus ((entry +
                // charOffset) xor charMask); example: previous code 100 and a masked term of 3
                // give code 103. The string ends with length characters in total.
                while (state.count < length) {
                    if (fromBytes != 0) {
                        // After the XOR, toByte keeps only MASK's lowest byte; the read happens
                        // before the decrement, and an index below 0 throws
                        // ArrayIndexOutOfBoundsException.
                        val value = (byteTable[state.index--].toLong() xor MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + charOffset).toByte().toInt() xor charMask.toInt())).toChar()
                        counterA = (counterB + 57) % 128
                    } else {
                        val shortValue = (shortTable!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((shortValue + charOffset).toShort().toInt() xor charMask.toInt())).toChar()
                    }
                    sb.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }

            out[0] = sb.toString()
        }

        // Decodes a reflective member name from encodedBytes into out[0]
        private fun decodeName(first: Byte, incByte: Byte, offset: Int, out: Array<Any?>) {
            // The output has 4 × incByte + 1 bytes; example: incByte 2 gives dstLen 8 and a 9-byte
            // array, while incByte 0 gives one byte and reads nothing from src.
            val dstLen = (incByte.toInt() shl 2)
            val src = encodedBytes
            // si is incremented before each read, so the first source byte read is src[4 − 3 ×
            // offset].
            var si = (3 - (offset * 3))
            val dst = ByteArray(dstLen + 1)
            var value: Int
            var di: Int
            // A null src only works when dstLen is 0, because any further step dereferences it
            // with !!.
            if (src == null) {
                value = dstLen + si
                di = 0
            } else {
                value = first + 107
                di = 0
            }

            // Each output byte is the start value plus all source bytes read so far, truncated to
            // 8 bits; the loop ends right after writing index dstLen.
            while (true) {
                dst[di] = value.toByte()
                if (di == dstLen) {
                    // ISO-8859-1 maps each byte to one char, so the name has exactly dstLen + 1
                    // characters.
                    out[0] = String(dst, Charsets.ISO_8859_1)
                    return
                }

                si++
                val step = src!![si]
                di++
                value += step
            }
        }
    }
}
