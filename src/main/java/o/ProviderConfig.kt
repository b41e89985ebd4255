/*
 * ProviderConfig holds eighteen nullable strings and one nullable Boolean, and moves them through
 * an Android Parcel: writeToParcel writes them in a fixed order, and the Parcel constructor reads
 * them back in the same order. equals and hashCode both cover all nineteen fields. toString puts a
 * label string, produced at runtime by decodeBytes or decodeChars, before each field value. Both
 * decoders follow the same pattern: look up a helper Method in ReflectionCache.methods by an
 * integer key, and on a miss resolve it through ReflectionCache.loadClass and decodeName and cache
 * it. They then call it statically and rethrow the cause of any exception.
 */
package o

import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import java.lang.reflect.Method

/**
 * Properties are positional and must keep this order to match the parcel layout. The Boolean flag
 * is eleventh. twelfth is private but is still written, hashed, compared and printed.
 */
class ProviderConfig(val first: String?, val second: String?, val third: String?, val fourth: String?, val fifth: String?, val sixth: String?, val seventh: String?, val eighth: String?, val ninth: String?, val tenth: String?, val flag: Boolean?, private val twelfth: String?, val thirteenth: String?, val fourteenth: String?, val fifteenth: String?, val sixteenth: String?, val seventeenth: String?, val eighteenth: String?, val nineteenth: String?) : Parcelable {

    /**
     * Reads must mirror writeToParcel field by field. The flag comes back from a single byte, so a
     * null flag is written as 0 and reads back as false, not null, and the restored object is then
     * not equal to the original.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0.toByte(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    /**
     * The label arguments are built from platform calls on zero or empty inputs, so each folds to
     * a fixed number. For example View.combineMeasuredStates(0, 0) is 0, so -8 - 0 passes -8 as
     * the mask. Null fields are appended as the text "null" by StringBuilder.append.
     */
    override fun toString(): String {
        return StringBuilder(decodeBytes(-392170053 - ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getTapTimeout() shr 16) - 33, (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toShort(), (-8 - View.combineMeasuredStates(0, 0)).toByte(), (ViewConfiguration.getPressedStateDuration() shr 16) + 1317532576).intern())
            .append(first)
            .append(decodeBytes(-392170086 - (ViewConfiguration.getKeyRepeatDelay() shr 16), -33 - Gravity.getAbsoluteGravity(0, 0), (1 - signOf(Process.getElapsedCpuTime())).toShort(), (Color.blue(0) + 5).toByte(), 1317532600 - TextUtils.lastIndexOf("", '0')).intern())
            .append(second)
            .append(decodeChars(14 - signOf(TypedValue.complexToFloat(0)), charArrayOf()).intern())
            .append(third)
            .append(decodeChars(10 - TextUtils.getOffsetBefore("", 0), charArrayOf()).intern())
            .append(fourth)
            .append(decodeChars(9 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf()).intern())
            .append(fifth)
            .append(decodeChars(10 - TextUtils.getOffsetBefore("", 0), charArrayOf()).intern())
            .append(sixth)
            .append(decodeChars(signOf(TypedValue.complexToFloat(0)) + 19, charArrayOf()).intern())
            .append(seventh)
            .append(decodeBytes(-392170086 - ExpandableListView.getPackedPositionType(0L), TextUtils.indexOf("", "", 0, 0) - 33, (1 - signOf(SystemClock.elapsedRealtime())).toShort(), (TextUtils.getOffsetBefore("", 0) - 6).toByte(), 1317532608 - View.combineMeasuredStates(0, 0)).intern())
            .append(eighth)
            .append(decodeChars((ViewConfiguration.getDoubleTapTimeout() shr 16) + 13, charArrayOf()).intern())
            .append(ninth)
            .append(decodeBytes(KeyEvent.getModifierMetaStateMask().toByte() - 392170085, (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 33, (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort(), (44 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(), 1317532621 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern())
            .append(tenth)
            .append(decodeBytes(-392170086 - signOf(ExpandableListView.getPackedPositionForGroup(0)), View.resolveSizeAndState(0, 0, 0) - 33, Color.blue(0).toShort(), (signOf(SystemClock.elapsedRealtimeNanos()) + 23).toByte(), 1317532634 - TextUtils.indexOf("", "", 0, 0)).intern())
            .append(flag)
            .append(decodeBytes(Color.rgb(0, 0, 0) - 375392870, -33 - Gravity.getAbsoluteGravity(0, 0), signOf(ExpandableListView.getPackedPositionForGroup(0)).toShort(), ((ViewConfiguration.getScrollDefaultDelay() shr 16) - 101).toByte(), signOf(TypedValue.complexToFloat(0)) + 1317532658).intern())
            .append(twelfth)
            .append(decodeChars(signOf(SystemClock.elapsedRealtimeNanos()) + 7, charArrayOf()).intern())
            .append(thirteenth)
            .append(decodeChars((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 7, charArrayOf()).intern())
            .append(fourteenth)
            .append(decodeBytes(View.combineMeasuredStates(0, 0) - 392170086, Color.argb(0, 0, 0, 0) - 33, signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)).toShort(), ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 82).toByte(), 1317532672 - (Process.myTid() shr 22)).intern())
            .append(fifteenth)
            .append(decodeBytes(TextUtils.lastIndexOf("", '0') - 392170085, -34 - signOf(ExpandableListView.getPackedPositionForChild(0, 0)), (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort(), (-46 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte(), signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 1317532690).intern())
            .append(sixteenth)
            .append(decodeChars(Drawable.resolveOpacity(0, 0) + 22, charArrayOf()).intern())
            .append(seventeenth)
            .append(decodeBytes(-392170087 - TextUtils.lastIndexOf("", '0', 0), -34 - ImageFormat.getBitsPerPixel(0), (ViewConfiguration.getJumpTapTimeout() shr 16).toShort(), (-18 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(), Process.getGidForName("") + 1317532713).intern())
            .append(eighteenth)
            .append(decodeBytes(TextUtils.lastIndexOf("", '0') - 392170085, -33 - signOf(AudioTrack.getMinVolume()), ((Process.getThreadPriority(0) + 20) shr 6).toShort(), (TextUtils.getOffsetAfter("", 0) + 2).toByte(), 1317532732 - signOf(PointF.length(0.0f, 0.0f))).intern())
            .append(nineteenth)
            .append(decodeBytes(-392170088 - signOf(ViewConfiguration.getScrollFriction()), AndroidCharacter.getMirror('0').code - 81, TextUtils.indexOf("", "").toShort(), (60 - Color.blue(0)).toByte(), 1317532744 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern())
            .toString()
    }

    /**
     * The order here defines the parcel format read by the secondary constructor. Inserting or
     * reordering a field means changing both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.first)
        parcel.writeString(this.second)
        parcel.writeString(this.third)
        parcel.writeString(this.fourth)
        parcel.writeString(this.fifth)
        parcel.writeString(this.sixth)
        parcel.writeString(this.seventh)
        parcel.writeString(this.eighth)
        parcel.writeString(this.ninth)
        parcel.writeString(this.tenth)
        // Only a true flag becomes 1. Both false and null become 0, which is why null does not
        // survive a round trip.
        parcel.writeByte((if(this.flag == true)  1 else 0).toByte())
        parcel.writeString(this.twelfth)
        parcel.writeString(this.thirteenth)
        parcel.writeString(this.fourteenth)
        parcel.writeString(this.fifteenth)
        parcel.writeString(this.sixteenth)
        parcel.writeString(this.seventeenth)
        parcel.writeString(this.eighteenth)
        parcel.writeString(this.nineteenth)
    }

    /**
     * Folds the fields with the usual multiplier 31, starting from first's hash, with null
     * contributing 0. For example, if only second is "a" (hash 97), the result is 97 multiplied by
     * 31 once for each of the seventeen later fields. Int overflow wraps silently. Because the
     * same fields feed equals, equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = result * 31 + (second?.hashCode() ?: 0)
        result = result * 31 + (third?.hashCode() ?: 0)
        result = result * 31 + (fourth?.hashCode() ?: 0)
        result = result * 31 + (fifth?.hashCode() ?: 0)
        result = result * 31 + (sixth?.hashCode() ?: 0)
        result = result * 31 + (seventh?.hashCode() ?: 0)
        result = result * 31 + (eighth?.hashCode() ?: 0)
        result = result * 31 + (ninth?.hashCode() ?: 0)
        result = result * 31 + (tenth?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false. A null flag adds 0, so null,
        // false and true hash differently.
        result = result * 31 + (flag?.hashCode() ?: 0)
        result = result * 31 + (twelfth?.hashCode() ?: 0)
        result = result * 31 + (thirteenth?.hashCode() ?: 0)
        result = result * 31 + (fourteenth?.hashCode() ?: 0)
        result = result * 31 + (fifteenth?.hashCode() ?: 0)
        result = result * 31 + (sixteenth?.hashCode() ?: 0)
        result = result * 31 + (seventeenth?.hashCode() ?: 0)
        result = result * 31 + (eighteenth?.hashCode() ?: 0)
        result = result * 31 + (nineteenth?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns false at the first field that differs. Kotlin's == on nullable values treats two
     * nulls as equal and compares non-null values with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderConfig) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        if (fifth != other.fifth) return false
        if (sixth != other.sixth) return false
        if (seventh != other.seventh) return false
        if (eighth != other.eighth) return false
        if (ninth != other.ninth) return false
        if (tenth != other.tenth) return false
        if (flag != other.flag) return false
        if (twelfth != other.twelfth) return false
        if (thirteenth != other.thirteenth) return false
        if (fourteenth != other.fourteenth) return false
        if (fifteenth != other.fifteenth) return false
        if (sixteenth != other.sixteenth) return false
        if (seventeenth != other.seventeenth) return false
        if (eighteenth != other.eighteenth) return false
        return nineteenth == other.nineteenth
    }

    /**
     * The parcel carries only strings and a byte, with no file descriptors, so no content flags
     * are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProviderConfig> {
            override fun createFromParcel(parcel: Parcel): ProviderConfig {
                return ProviderConfig(parcel)
            }
            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<ProviderConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These masks are XORed with longs and the result is truncated to Int, Char, Byte or
         * Short, so only their low bits affect any value.
         */
        private const val CHAR_MASK = 0xabc0e495a7cd21aL
        private const val BYTE_MASK = 0xa1997c2a2ae6874L

        /**
         * decodeName reads its bytes from this array by position.
         */
        private val nameData = byteArrayOf()
        private val offsetKey = 332817428
        private val decodeKey = -1244765466
        /**
         * decodeBytes prefers this byte table and falls back to encodedShorts only when this
         * reference is null.
         */
        private val encodedBytes: ByteArray? = byteArrayOf()
        private val encodedShorts: ShortArray? = null
        /**
         * XORed with BYTE_MASK, this becomes the amount added to a stored length entry. It is also
         * passed raw to the length helper.
         */
        private val lengthKey = -1565628332
        /**
         * The four cipher keys feed the decodeChars round function: keys 0 and 2 through CHAR_MASK
         * into the shift terms, and keys 1 and 3 directly into the helper call.
         */
        private val cipherKey0 = '\u8bc3'
        private val cipherKey1 = '\u0d13'
        private val cipherKey2 = '\u3c36'
        private val cipherKey3 = '\uf95d'

        /**
         * NaN fails both comparisons, so it yields -1, the same as a negative value.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Long counterpart used on clock and packed-position values. Any positive value, however
         * large, gives 1.
         */
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        // Builds the name of a runtime helper method from the stored name bytes.
        private fun decodeName(count: Byte, start: Int, seed: Short): String {
            val data = nameData
            // The first output byte is seed + 99 truncated to a byte. Each later byte is the
            // previous value minus the data byte at the next position.
            var value = seed + 99
            // The output has count * 2 + 1 bytes, so count 0 gives a one-character name.
            val last = count * 2
            // position is incremented before each read, so the first byte read sits at 4 - 3 *
            // start.
            var position = 3 - start * 3
            val bytes = ByteArray(last + 1)
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps each byte to a char from 0 to 255, so negative bytes
                    // do not become sign-extended chars.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                index++
                value = -data[position] + value
            }
        }

        // Decrypts a label with 16 Feistel rounds per character pair; the round function is a runtime helper.
        private fun decodeChars(length: Int, data: CharArray): String {
            // The loop below never advances state.index itself. It depends on the helper called at
            // the end of each pair, which receives this state, to move it on. Otherwise the loop
            // would not end.
            val state = CipherState()
            val decoded = CharArray(data.size)
            state.index = 0
            val block = CharArray(2)
            // Data is consumed two chars at a time, so data.size must be even or data[state.index
            // + 1] goes out of bounds.
            while (state.index < data.size) {
                block[0] = data[state.index]
                block[1] = data[state.index + 1]
                // sum starts at 58224 and falls by 40503 per round, ending at -589824 after
                // sixteen rounds. That stays well inside Int range.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    // The left half is mixed with the running sum and with its own value shifted
                    // left by 4 plus a key char. Truncating through toChar keeps that key to 16
                    // bits.
                    val leftMix = (left.code + sum) xor ((left.code shl 4) + (cipherKey0.code.toLong() xor CHAR_MASK).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    val newRight = try {
                        // Both halves look up the same cache key, so once one resolves the method,
                        // the other reuses it.
                        var method = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(69 - AndroidCharacter.getMirror('0').code, Gravity.getAbsoluteGravity(0, 0) + 11, (5397 - TextUtils.indexOf("", "")).toChar()) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(754322296, method)
                        }
                        (method as Method).invoke(null, right.code, leftMix, leftShift, cipherKey1.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's exception. Rethrowing the cause lets
                        // callers see the original error rather than InvocationTargetException.
                        throw e.cause ?: e
                    }
                    // The right half must be updated before the second mix, because that mix is
                    // computed from the new right value.
                    block[1] = newRight
                    val nextLeft = block[0]
                    val rightMix = (newRight.code + sum) xor ((newRight.code shl 4) + (cipherKey2.code.toLong() xor CHAR_MASK).toInt().toChar().code)
                    val rightShift = newRight.code ushr 5
                    val newLeft = try {
                        var method = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 21, TextUtils.getOffsetBefore("", 0) + 11, (Color.red(0) + 5397).toChar()) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(754322296, method)
                        }
                        (method as Method).invoke(null, nextLeft.code, rightMix, rightShift, cipherKey3.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                }
                // Both halves are stored only after all sixteen rounds, at the same pair position
                // they were read from.
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                try {
                    var method = ReflectionCache.methods.get(18000173)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(ViewConfiguration.getPressedStateDuration() shr 16, TextUtils.lastIndexOf("", '0', 0) + 22, (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 1), Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(18000173, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed data.size.
            return String(decoded, 0, length)
        }

        // Decrypts a label from the byte table (or the short table when the byte table is missing).
        private fun decodeBytes(seed: Int, lengthSeed: Int, shift: Short, mask: Byte, offset: Int): String {
            val state = DecodeState()
            val builder = StringBuilder()
            // The helper turns lengthSeed and lengthKey into a length. A result of -1 means the
            // real length is stored in a table entry instead.
            var length = try {
                var method = ReflectionCache.methods.get(816294651)
                if (method == null) {
                    val type = ReflectionCache.loadClass(ViewConfiguration.getTouchSlop() shr 8, Color.argb(0, 0, 0, 0) + 21, ExpandableListView.getPackedPositionGroup(0L).toChar()) as Class<*>
                    method = type.getMethod(decodeName(0, 0, 0xf), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(816294651, method)
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fromTable = length == -1
            if (fromTable) {
                var table = encodedBytes
                if (table != null) {
                    // Each table byte passes through a single-argument helper into a fresh array,
                    // and the stored encodedBytes is left unchanged.
                    val decodedTable = ByteArray(table.size)
                    for (index in table.indices) {
                        decodedTable[index] = try {
                            var method = ReflectionCache.methods.get(-1578230901)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(signOf(PointF.length(0.0f, 0.0f)), 21 - TextUtils.getOffsetBefore("", 0), Color.green(0).toChar()) as Class<*>
                                method = type.getMethod(decodeName(0, 0, 0xe), Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, table[index].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = decodedTable
                }
                // With a byte table, the length entry's index comes from a helper applied to
                // offset and offsetKey. Without one, the entry is read from encodedShorts at
                // offset plus the masked offsetKey. In both cases the masked lengthKey is added to
                // the entry.
                length = if (table != null) {
                    val index = try {
                        var method = ReflectionCache.methods.get(816294651)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L), 21 - Drawable.resolveOpacity(0, 0), (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0xf), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(816294651, method)
                        }
                        (method as Method).invoke(null, offset, offsetKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((encodedBytes!![index].toLong() xor BYTE_MASK).toInt().toByte() + (lengthKey.toLong() xor BYTE_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offset + (offsetKey.toLong() xor BYTE_MASK).toInt()].toLong() xor BYTE_MASK).toInt().toShort() + (lengthKey.toLong() xor BYTE_MASK).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length skips decoding and returns an empty string.
            if (length > 0) {
                // position starts at the last element of the run and walks backwards. The extra 1
                // applies when the length came from the table. For example, offset 10, length 3
                // and masked offsetKey k from the table give position 12 + k, and the two later
                // reads use 12 + k and 11 + k.
                state.position = offset + length - 2 + (offsetKey.toLong() xor BYTE_MASK).toInt() + if (fromTable) 1 else 0
                // The helper receives the state, seed, decodeKey and the builder. Its result is
                // used as the builder for the first character, which it leaves in state.current.
                val started = try {
                    var method = ReflectionCache.methods.get(-726258999)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(Process.getGidForName("") + 22, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11, (TextUtils.indexOf("", "") + 5397).toChar()) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 0x11), Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methods.put(-726258999, method)
                    }
                    (method as Method).invoke(null, state, seed, decodeKey, builder) as StringBuilder
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                started.append(state.current)
                state.previous = state.current
                var table = encodedBytes
                if (table != null) {
                    val copy = ByteArray(table.size)
                    for (index in table.indices) {
                        copy[index] = (table[index].toLong() xor BYTE_MASK).toInt().toByte()
                    }
                    table = copy
                }
                // The character source is fixed once per call. The short table is used only when
                // encodedBytes is null.
                val useBytes = table != null
                state.count = 1
                while (state.count < length) {
                    if (useBytes) {
                        val value = (encodedBytes!![state.position--].toLong() xor BYTE_MASK).toInt().toByte()
                        // Each character is the previous character plus (stored value + shift, cut
                        // to a byte) XOR mask. For example, previous 65 with a cut value of 3 and
                        // mask 0 gives 68.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor BYTE_MASK).toInt().toShort()
                        // Same delta step as the byte path, but the sum is cut to a Short, so
                        // stored values up to 16 bits take part.
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Returns whatever the loop appended: one character per count from 1 to length, plus
            // the first character added via the helper's builder.
            return builder.toString()
        }

    }

}
