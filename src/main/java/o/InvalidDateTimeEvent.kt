/*
 * Builds the statistics event for IP_INVALID_DATE_TIME_DETECTED, whose payload is one key/value
 * entry: the caller's message as the value, and a key rebuilt at runtime from a char table held in
 * the companion. The companion's init block fills that table and the key bytes. decode then runs a
 * slice of the table through several stages in order: a per-char mapping by a reflected static
 * method, a flag-driven mixing pass that feeds each output char into the next, an optional
 * rotation, a reversal and a subtraction of a shift. Each reflected Method is looked up once and
 * kept in ReflectionCache.methodCache under a fixed int key. counter and seed are mutable
 * companion state that carries from one decode call to the next and decides which branch each
 * stage takes.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.runtime.ReflectionCache
import com.selbevia.origo.statistics.StatisticsEvent
import java.lang.reflect.Method
import java.util.AbstractMap

/**
 * Passes the event type and an entry built from the message to BaseEvent; the class's static init
 * has already run by the time entryFor is called here, so the tables are filled.
 */
class InvalidDateTimeEvent(message: String) : BaseEvent(
    StatisticsEvent.EventType.IP_INVALID_DATE_TIME_DETECTED,
    entryFor(message)
) {
    companion object {
        /**
         * Every decode call maps the whole table and then copies a slice of the mapped copy.
         */
        private var encodedChars: CharArray? = null
        /**
         * Only whether it is null is ever read, by decodeString.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Written at nearly every stage of decode and read once, when seed is updated after a
         * positive shift.
         */
        private var counter = 0
        /**
         * Starts at 1 and is changed only inside decode, from counter, when the shift is positive.
         */
        private var seed = 1

        /**
         * Sets both tables before any decode call, since entryFor only runs after this block.
         */
        init {
            counter = 0
            initKeyBytes()
            initChars()
        }

        /**
         * Decodes a fixed key (offset 0, length 7, shift 95, no rotation) into out[0] and pairs it
         * with the message; intern makes every event share one instance of the key string.
         */
        private fun entryFor(str: String): Map.Entry<String, String> {
            val out = arrayOfNulls<Any>(1)
            decode(intArrayOf(0, 7, 95, 0), "\u0000\u0001\u0001\u0000\u0001\u0001\u0001", out)
            return AbstractMap.SimpleEntry<String, String>((out[0] as String).intern(), str)
        }

        // Rebuilds a string from the char table; the result is stored in dst[0].
        private fun decode(nums: IntArray, str: String, dst: Array<Any?>) {
            // nums holds offset, length, shift and rotation in that order. str gives one flag byte
            // per output char; it is read as ISO-8859-1 so each char becomes one byte, and it must
            // be at least length long or the flag lookup runs past its end.
            try {
                counter = (seed + 15) % 128
                val flags: ByteArray = str.toByteArray(charset = Charsets.ISO_8859_1)
                val cursor = DecodeCursor()
                val offset = nums[0]
                val length = nums[1]
                val shift = nums[2]
                val rotation = nums[3]
                var table = encodedChars
                // Maps every char of the table, not just the slice, into a fresh array;
                // encodedChars itself is left unchanged.
                if (table != null) {
                    val decodedTable = CharArray(table.size)
                    var index = 0
                    while (index < table.size) {
                        counter = (seed + 19) % 128
                        // With seed at its starting 1, seed + 19 is 20, so this test is false and
                        // the else branch maps the char and moves index on by one.
                        if ((seed + 19) % 2 != 0) {
                            val current = table[index]
                            decodedTable[index] = try {
                                // The class and method are resolved through reflection on first
                                // use only and then reused from methodCache by both branches. Each
                                // resolveClass argument comes from a library call with a fixed
                                // result; for example, getTrimmedLength("") is 0, so the first
                                // argument is 66.
                                val method = (ReflectionCache.methodCache[-2023079225] ?: run {
                                    val cls = ReflectionCache.resolveClass(
                                        66 - TextUtils.getTrimmedLength(""),
                                        (31215 +
                                                (ViewConfiguration.getJumpTapTimeout() shr
                                                        16)).toChar(),
                                        16 - Color.alpha(0)
                                    ) as Class<*>
                                    val m = cls.getMethod("l", *arrayOf(Integer.TYPE))
                                    ReflectionCache.methodCache[-2023079225] = m
                                    m
                                }) as Method
                                method.invoke(null, *arrayOf<Any?>(Integer.valueOf(current.code))) as Char
                            } catch (e: Throwable) {
                                // Reflection wraps whatever the invoked method throws, so the
                                // cause is rethrown to surface the original error.
                                throw e.cause ?: e
                            }
                            index = index ushr 1
                        } else {
                            val current = table[index]
                            decodedTable[index] = try {
                                val method = (ReflectionCache.methodCache[-2023079225] ?: run {
                                    val cls = ReflectionCache.resolveClass(
                                        66 + (ViewConfiguration.getTouchSlop() shr 8),
                                        (31215 -
                                                PointF.length(0f, 0f).compareTo(0f)).toChar(),
                                        16 - View.getDefaultSize(0, 0)
                                    ) as Class<*>
                                    val m = cls.getMethod("l", *arrayOf(Integer.TYPE))
                                    ReflectionCache.methodCache[-2023079225] = m
                                    m
                                }) as Method
                                method.invoke(null, *arrayOf<Any?>(Integer.valueOf(current.code))) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            index++
                        }
                    }
                    counter = (seed + 17) % 128
                    table = decodedTable
                }
                // offset + length must not exceed the table size; entryFor's 0 and 7 take all
                // seven chars.
                var buffer = CharArray(length)
                System.arraycopy(table, offset, buffer, 0, length)
                if (flags != null) {
                    val mixed = CharArray(length)
                    cursor.position = 0
                    var previous = 0.toChar()
                    // previous starts at char 0. Each call gets the current char code and the
                    // previous output code, so every position's result is fed into the next one's
                    // call.
                    while (cursor.position < length) {
                        // A flag byte of 1 selects the method cached under -433079608; any other
                        // byte selects the one under -211119675. Both take two ints.
                        if (flags[cursor.position] == 1.toByte()) {
                            val position = cursor.position
                            val current = buffer[cursor.position]
                            mixed[position] = try {
                                val method = (ReflectionCache.methodCache[-433079608] ?: run {
                                    val cls = ReflectionCache.resolveClass(
                                        1069 + ExpandableListView.getPackedPositionGroup(0L),
                                        KeyEvent.keyCodeFromString("").toChar(),
                                        20 + (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    // The method name is a single char whose byte is this short
                                    // plus 113; the three lookups pass 0, 1 and 2.
                                    decodeString(1.toShort(), name)
                                    val m = cls.getMethod(name[0] as String, *arrayOf(Integer.TYPE, Integer.TYPE))
                                    ReflectionCache.methodCache[-433079608] = m
                                    m
                                }) as Method
                                method.invoke(
                                    null,
                                    *arrayOf<Any?>(Integer.valueOf(current.code), Integer.valueOf(previous.code))
                                ) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            val position = cursor.position
                            val current = buffer[cursor.position]
                            mixed[position] = try {
                                val method = (ReflectionCache.methodCache[-211119675] ?: run {
                                    val cls = ReflectionCache.resolveClass(
                                        149 + TextUtils.indexOf("", ""),
                                        (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 5901).toChar(),
                                        19 - (ViewConfiguration.getTouchSlop() shr 8)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeString(2.toShort(), name)
                                    val m = cls.getMethod(name[0] as String, *arrayOf(Integer.TYPE, Integer.TYPE))
                                    ReflectionCache.methodCache[-211119675] = m
                                    m
                                }) as Method
                                method.invoke(
                                    null,
                                    *arrayOf<Any?>(Integer.valueOf(current.code), Integer.valueOf(previous.code))
                                ) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        // The char just produced becomes the second argument at the next position.
                        previous = mixed[cursor.position]
                        // Moves the cursor on to the next position
                        try {
                            val method = (ReflectionCache.methodCache[2031752828] ?: run {
                                val cls = ReflectionCache.resolveClass(
                                    532 - TextUtils.getOffsetAfter("", 0),
                                    (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                                    AndroidCharacter.getMirror('0').code - 29
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeString(0.toShort(), name)
                                val m = cls.getMethod(
                                    name[0] as String,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache[2031752828] = m
                                m
                            }) as Method
                            // The same cursor goes in as both arguments. The while condition can
                            // end only once this call has pushed position up to length.
                            method.invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    buffer = mixed
                }
                // entryFor passes a rotation of 0, so its call skips this block.
                if (rotation > 0) {
                    counter = (seed + 23) % 128
                    if ((seed + 23) % 2 != 0) {
                        val copy = CharArray(length)
                        System.arraycopy(buffer, 0, copy, 1, length)
                        System.arraycopy(copy, 0, buffer, length - rotation, rotation)
                        System.arraycopy(copy, rotation, buffer, 0, length shr rotation)
                    } else {
                        val copy = CharArray(length)
                        // Rotates left by rotation: with length 5 and rotation 2, abcde becomes
                        // cdeab, since the first two chars move to the end.
                        System.arraycopy(buffer, 0, copy, 0, length)
                        System.arraycopy(copy, 0, buffer, length - rotation, rotation)
                        System.arraycopy(copy, rotation, buffer, 0, length - rotation)
                    }
                }
                val result = CharArray(length)
                var next = 0
                // Reverses the buffer by taking the char at position i from length - 1 - i, so abc
                // becomes cba.
                while (true) {
                    cursor.position = next
                    if (cursor.position >= length) {
                        break
                    }
                    counter = (seed + 57) % 128
                    // With seed 1, seed + 57 is 58, which is even, so each pass takes the
                    // reversing assignment below.
                    if ((seed + 57) % 2 != 0) {
                        result[cursor.position] = buffer[(length shr cursor.position) + 1]
                        next = cursor.position
                        continue
                    }
                    result[cursor.position] = buffer[(length - cursor.position) - 1]
                    next = cursor.position + 1
                }
                // Subtracts the shift from every char code; for example, code 200 with a shift of
                // 95 becomes 105. This also moves seed to (counter + 3) % 128, so from a seed of 1
                // the loop leaves counter at 58 and seed becomes 61 for the next call.
                if (shift > 0) {
                    seed = (counter + 3) % 128
                    var pos = 0
                    while (true) {
                        cursor.position = pos
                        if (cursor.position >= length) {
                            break
                        }
                        result[cursor.position] = (result[cursor.position].code - nums[2]).toChar()
                        pos = cursor.position + 1
                    }
                }
                // The result goes into dst[0] instead of being returned.
                dst[0] = String(result)
            } catch (th: Throwable) {
                throw th
            }
        }

        private fun initKeyBytes() {
            keyBytes = byteArrayOf(17, -47, 16, 110)
        }

        private fun initChars() {
            encodedChars = charArrayOf(
                '\u4632', '\u4695', '\u4692', '\u469f', '\u4692', '\u4690', '\u4698'
            )
        }

        /**
         * Builds a one-char ISO-8859-1 string used as a reflected method name. Once keyBytes is
         * set, which init does before any call, its byte is magic + 113; otherwise it is 3.
         */
        private fun decodeString(magic: Short, args: Array<Any?>) {
            val bytes = byteArrayOf((if (keyBytes == null) 3 else magic + 113).toByte())
            args[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
