/*
 * Holds eleven text fields that describe a pass's colours, image ids, description and contact
 * links, and compares them by value. toString builds its field labels at runtime through two
 * private decoders in the companion object. decodeString runs a 16-round paired-char cipher and
 * decodeChars slices and transforms a shared char table. Both delegate per-char work to helper
 * methods found by reflection, and each Method is memoized in ReflectionCache.cache under a fixed
 * integer key, so later calls reuse it. decodeName rebuilds some of those helper method names from
 * running differences in nameBytes.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.IndexCursor
import com.selvarel.aes.runtime.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Every property is a var, so mutating an instance changes its hashCode; an instance must not be
 * mutated while it is a key in a hash-based map or set. Because equals, hashCode and toString are
 * written out below, a new field must be added to all three by hand.
 */
data class PassMetadata(

    var backgroundColor: String,

    var backgroundImageId: String,

    var description: String,

    var emailAddress: String,

    var fontColor: String,

    var iconId: String,

    var logoId: String,

    var privacyPolicyUrl: String,

    var supportPhoneNumber: String,

    var termsOfServiceUrl: String,

    var websiteUrl: String
): Serializable {

    /**
     * Shared by all instances; every member is a read-only val, so the decoders keep no state
     * between calls apart from the reflection cache.
     */
    private companion object {
        // Bytes from which the names of the reflected helper methods are rebuilt
        private val nameBytes: ByteArray = byteArrayOf()
        private val nameSeed: Int = 228
        /**
         * Only the low 16 bits of this mask reach a round key, because the XOR result is cut to
         * Int and then to Char.
         */
        private val keyMask: Long = 0x86a65960ebfcb749uL.toLong()
        /**
         * key0 and key2 are unmasked into round keys, while key1 and key3 go to the helper
         * unchanged as its fourth argument.
         */
        private val key0 = '\u1cc3'
        private val key1 = '\ubd13'
        private val key2 = '\u4e4f'
        private val key3 = '\u3aef'
        /**
         * When this table is non-null, decodeChars decodes all of it on every call before slicing,
         * so each call costs time in proportion to the table size rather than the slice length.
         */
        private val charTable: CharArray? = charArrayOf()

        // Decrypts pairs of chars with a 16-round block cipher whose round function is looked up reflectively
        private fun decodeString(input: String, length: Int): String {
            // Chars are read two at a time, so the input length must be even or the read of the
            // second char runs past the array.
            val chars = input.toCharArray()
            // The cursor is not incremented here; a reflected helper called with the cursor
            // advances it after each pair.
            val cursor = DecodeCursor()
            val output = CharArray(chars.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < chars.size) {
                block[0] = chars[cursor.index]
                block[1] = chars[cursor.index + 1]
                // sum starts at 58224 and drops by 40503 after every round in plain Int
                // arithmetic, so it is 17721 in round two and -22782 in round three.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    // This round key does not change between rounds, but it is recomputed on each
                    // pass.
                    val roundKey0 = (key0.code.toLong() xor keyMask).toInt().toChar()
                    // First half-round: the new right half comes from the old right half plus
                    // values mixed from the left half, namely ((left shl 4) + key) xor (left +
                    // sum) and left ushr 5.
                    val mixedRight = try {
                        val args = arrayOf<Any?>(
                            right.code,
                            ((left.code shl 4) + roundKey0.code) xor (left.code + sum),
                            left.code ushr 5,
                            key1.code
                        )
                        var method = ReflectionCache.cache[888834056]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Each if/else chain on a time value is a sign function, so the third
                            // argument is 14, 15 or 16 depending on whether uptime is negative,
                            // zero or positive.
                            method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 82,
                                Color.blue(0).toChar(),
                                (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 15
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            ReflectionCache.cache[888834056] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception; rethrowing the cause lets the
                        // helper's own exception reach the caller, and the wrapper itself is
                        // thrown only when there is no cause.
                        throw e.cause ?: e
                    }
                    block[1] = mixedRight
                    val first = block[0]
                    val roundKey2 = (key2.code.toLong() xor keyMask).toInt().toChar()
                    // Second half-round: the new left half is mixed from mixedRight, so the right
                    // half must be replaced first, and swapping the two steps changes every output
                    // pair.
                    val mixedLeft = try {
                        val args = arrayOf<Any?>(
                            first.code,
                            ((mixedRight.code shl 4) + roundKey2.code) xor (mixedRight.code + sum),
                            mixedRight.code ushr 5,
                            key3.code
                        )
                        // Uses the same cache key as the first half-round, so it reuses the Method
                        // stored there.
                        var method = ReflectionCache.cache[888834056]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 82,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                TextUtils.indexOf("", '0', 0) + 17
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            ReflectionCache.cache[888834056] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = mixedLeft
                    sum -= 40503
                }
                // Each decoded pair goes back to the same positions it was read from.
                output[cursor.index] = block[0]
                output[cursor.index + 1] = block[1]
                try {
                    var method = ReflectionCache.cache[1125367847]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val cursorClass = ReflectionCache.resolveClass(
                            377 - (ViewConfiguration.getTapTimeout() shr 16),
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 61915).toChar(),
                            18 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        ) as Class<*>
                        val size = nameBytes.size.toByte()
                        // The name is rebuilt from the size of nameBytes cut to a Byte, so a size
                        // above 127 wraps to a negative start and shift.
                        method = cursorClass.getMethod(decodeName(0, size, (size - 4).toByte().toInt()), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1125367847] = method
                    }
                    // Advances the cursor to the next pair
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length decoded chars are kept, so length must not exceed the input
            // length, and any extra decoded chars are dropped.
            return String(output, 0, length)
        }

        // Picks a slice of the char table, unmasks, rotates, reverses and shifts it
        private fun decodeChars(params: IntArray, mask: String?, reverse: Boolean): String {
            // Each mask byte picks the helper for the char at the same index, so the mask must
            // give at least length bytes.
            val flags = mask?.toByteArray(charset(""))
            val cursor = IndexCursor()
            // params is read as offset, length, shift, rotation and must hold at least four
            // entries.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                // Each table char is decoded alone through a one-argument helper, independent of
                // its neighbours.
                for (index in table.indices) {
                    val original = table[index]
                    decodedTable[index] = try {
                        var method = ReflectionCache.cache[-2023079225]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                TextUtils.indexOf("", '0', 0) + 67,
                                (31215 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                                MotionEvent.axisFromString("") + 17
                            ) as Class<*>).getMethod("", Int::class.java)
                            ReflectionCache.cache[-2023079225] = method
                        }
                        (method as Method).invoke(null, original.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset, so offset + length must lie within the
            // table.
            System.arraycopy(table, offset, chars, 0, length)
            if (flags != null) {
                val unmasked = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    // A mask byte of exactly 1 selects this helper; any other byte value goes to
                    // the else branch.
                    if (flags[cursor.index] == 1.toByte()) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        unmasked[position] = try {
                            var method = ReflectionCache.cache[-433079608]
                            if (method == null) {
                                val realtime = SystemClock.elapsedRealtimeNanos()
                                val unmaskClass = ReflectionCache.resolveClass(
                                    (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 1068,
                                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                                    AndroidCharacter.getMirror('0').code - 28
                                ) as Class<*>
                                method = unmaskClass.getMethod(decodeName(0, 1, 0), Int::class.java, Int::class.java)
                                ReflectionCache.cache[-433079608] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        unmasked[position] = try {
                            var method = ReflectionCache.cache[-211119675]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val unmaskClass = ReflectionCache.resolveClass(
                                    148 - ImageFormat.getBitsPerPixel(0),
                                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 5901).toChar(),
                                    KeyEvent.normalizeMetaState(0) + 19
                                ) as Class<*>
                                method = unmaskClass.getMethod(decodeName(0, 0, 0), Int::class.java, Int::class.java)
                                ReflectionCache.cache[-211119675] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The already-decoded char, not the raw table char, is chained into the next
                    // step.
                    previous = unmasked[cursor.index]
                    try {
                        var method = ReflectionCache.cache[2031752828]
                        if (method == null) {
                            val cursorClass = ReflectionCache.resolveClass(
                                TextUtils.indexOf("", "") + 532,
                                Color.blue(0).toChar(),
                                19 - Color.alpha(0)
                            ) as Class<*>
                            method = cursorClass.getMethod(decodeName(0, 2, 0), Any::class.java, Any::class.java)
                            ReflectionCache.cache[2031752828] = method
                        }
                        // Advances the cursor to the next char
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = unmasked
            }
            // Rotates left by rotation places: for length 5 and rotation 2, split is 3 and "abcde"
            // becomes "cdeab". rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after the rotation, so swapping these two blocks changes the result
            // whenever both apply.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            // Char minus Int subtracts from the char code, so 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index++
                }
            }
            return String(chars)
        }

        // Rebuilds a method name from the differences stored in nameBytes
        private fun decodeName(seedShift: Byte, start: Byte, lengthShift: Int): String {
            // Each step of seedShift starts reading two bytes earlier than position 4.
            var position = 4 - (seedShift.toInt() shl 1)
            var value = 115 - start
            val scaled = lengthShift shl 2
            val source = nameBytes
            // The name has 1 - 4 * lengthShift bytes: lengthShift 0 gives a single char that
            // depends on start alone and reads no bytes, while -1 gives five chars that read
            // source bytes 4 to 7.
            val out = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = 0
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                // The loop stops after writing index last, so out is filled from 0 through last
                // inclusive.
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same code from 0 to 255,
                    // which keeps byte-for-char decoding one to one.
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = source[position]
                position++
                value += -step
                index = next
            }
        }
    }

    /**
     * Identity short-circuits, then fields are compared in declaration order, returning false at
     * the first mismatch. Every field is a non-null String, so != compares string contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PassMetadata) {
            return false
        }

        if (backgroundColor != other.backgroundColor) {
            return false
        }

        if (backgroundImageId != other.backgroundImageId) {
            return false
        }

        if (description != other.description) {
            return false
        }

        if (emailAddress != other.emailAddress) {
            return false
        }

        if (fontColor != other.fontColor) {
            return false
        }

        if (iconId != other.iconId) {
            return false
        }

        if (logoId != other.logoId) {
            return false
        }

        if (privacyPolicyUrl != other.privacyPolicyUrl) {
            return false
        }

        if (supportPhoneNumber != other.supportPhoneNumber) {
            return false
        }

        if (termsOfServiceUrl != other.termsOfServiceUrl) {
            return false
        }

        if (websiteUrl != other.websiteUrl)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same eleven fields with the usual multiplier 31 in constructor order, keeping
        // equal objects' hashes equal; Int overflow wraps silently, which is expected.
        var result = backgroundColor.hashCode()
        result = 31 * result + backgroundImageId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + fontColor.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + logoId.hashCode()
        result = 31 * result + privacyPolicyUrl.hashCode()
        result = 31 * result + supportPhoneNumber.hashCode()
        result = 31 * result + termsOfServiceUrl.hashCode()
        result = 31 * result + websiteUrl.hashCode()
        return result
    }

    /**
     * Output puts each decoded label before its field, in constructor order, followed by one
     * decoded closing string.
     */
    override fun toString(): String {
        // 358 is only an initial capacity, and the builder grows if the labels and values need
        // more.
        val builder = StringBuilder(358)
        // Labels are decoded again on every call; intern() returns a pooled instance, so repeated
        // calls share label strings even though the decoding work is repeated.
        builder.append(decodeString("", (Process.myTid() shr 22) + 29).intern()).append(backgroundColor)
        builder.append(decodeString("", 20 - TextUtils.getCapsMode("", 0, 0)).intern()).append(backgroundImageId)
        // This label comes from the char-table decoder rather than the pair cipher; the two
        // decoders take different argument shapes.
        builder.append(decodeChars(intArrayOf(), "", false).intern()).append(description)
        builder.append(decodeString("", 15 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()).append(emailAddress)
        builder.append(decodeChars(intArrayOf(), "", true).intern()).append(fontColor)
        builder.append(decodeChars(intArrayOf(), "", true).intern()).append(iconId)
        // A null mask skips the per-char unmasking, leaving only the slice, rotation, reversal and
        // shift.
        builder.append(decodeChars(intArrayOf(), null, true).intern()).append(logoId)
        builder.append(decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 20).intern()).append(privacyPolicyUrl)
        builder.append(decodeChars(intArrayOf(), "", false).intern()).append(supportPhoneNumber)
        builder.append(decodeString("", 20 - View.getDefaultSize(0, 0)).intern()).append(termsOfServiceUrl)
        builder.append(decodeString("", 13 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()).append(websiteUrl)
        // The closing string is appended after the last field, and toString returns the whole
        // builder.
        return builder.append(decodeString("", (ViewConfiguration.getPressedStateDuration() shr 16) + 1).intern()).toString()
    }
}
