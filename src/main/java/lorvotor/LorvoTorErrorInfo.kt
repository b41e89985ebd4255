/*
 * Turns an optional OrigoLorvoTorException into the data an error display needs: three integer ids
 * and a message string. The constructor first sets a default id set and a default message. When
 * the exception carries an error code, it maps the code's ordinal through ErrorCodeTable to a case
 * number and overrides both per case. Every message comes from decodeString, which rebuilds text
 * from the companion's char data through helper methods that are found by reflection and cached in
 * ReflectionCache. Equality and hashing look only at the wrapped exception.
 */
package lorvotor

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode
import com.selbevia.origo.api.OrigoLorvoTorException
import java.lang.reflect.Method

/**
 * Each instance is fixed once init finishes. The private vars are written only in init and are
 * read afterwards only through the getters below.
 */
class LorvoTorErrorInfo(private val exception: OrigoLorvoTorException?) {
    /**
     * The 0 initializers are overwritten at once in init, before the error code is examined, so
     * callers always see one of the id sets assigned there.
     */
    private var titleRes: Int = 0
    private var messageRes: Int = 0
    private var buttonRes: Int = 0
    private var message: String = ""

    init {
        // decodeString returns nothing and writes its result into slot 0 of the array it is given.
        // Each call site therefore allocates a one-element array and casts slot 0 to String.
        val defaultArgs = arrayOfNulls<Any>(1)
        decodeString(
            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 15,
            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
            Color.alpha(0) + 16,
            defaultArgs
        )
        // str is the message shared by cases 1 to 8 and 14. It is decoded here even when no case
        // matches and it goes unused.
        val str = (defaultArgs[0] as String).intern()
        // These ids are the fallback when the exception is null, its code is null, or the code
        // maps to a case the when does not list. Cases 10 to 13 assign the same three values.
        titleRes = 2132083398
        messageRes = 2132083396
        buttonRes = 2132083316
        // The sign of AudioTrack.getMinVolume() is folded to -1, 0 or 1 and added to 16 to form
        // the length argument of the next decode.
        val minVolume = AudioTrack.getMinVolume()
        val messageArgs = arrayOfNulls<Any>(1)
        decodeString(
            -1 - TextUtils.lastIndexOf("", '0', 0),
            (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(),
            (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 16,
            messageArgs
        )
        // The default message is decoded separately from str, so an unmatched code shows different
        // text from cases that use str.
        message = (messageArgs[0] as String).intern()
        if (exception?.errorCode != null) {
            val errorCode = exception.errorCode
            // The enum ordinal is translated through ordinalToCode rather than switched on
            // directly. Any constant the table never filled reads as 0 and falls to else, which
            // keeps the defaults. Example: SERVER_UNREACHABLE gives 6, so titleRes becomes
            // 2132083338 and message becomes str.
            val code = if (errorCode == null) -1 else ErrorCodeTable.ordinalToCode[errorCode.ordinal]
            // Cases that share ids still each assign all four values, so nothing set earlier leaks
            // from the default branch. Cases 6, 7 and 8 produce identical results, and cases 2 to
            // 5 differ only in messageRes.
            when (code) {
                1 -> {
                    titleRes = 2132082924
                    messageRes = 2132083004
                    buttonRes = 2132083251
                    message = str
                }
                2 -> {
                    titleRes = 2132083345
                    messageRes = 2132083344
                    buttonRes = 2132083251
                    message = str
                }
                3 -> {
                    titleRes = 2132083345
                    messageRes = 2132082928
                    buttonRes = 2132083251
                    message = str
                }
                4 -> {
                    titleRes = 2132083345
                    messageRes = 2132082926
                    buttonRes = 2132083251
                    message = str
                }
                5 -> {
                    titleRes = 2132083345
                    messageRes = 2132083236
                    buttonRes = 2132083251
                    message = str
                }
                6 -> {
                    titleRes = 2132083338
                    messageRes = 2132083337
                    buttonRes = 2132083251
                    message = str
                }
                7 -> {
                    titleRes = 2132083338
                    messageRes = 2132083337
                    buttonRes = 2132083251
                    message = str
                }
                8 -> {
                    titleRes = 2132083338
                    messageRes = 2132083337
                    buttonRes = 2132083251
                    message = str
                }
                // Case 9 is the only case with its own title, message and button ids and its own
                // decoded message text.
                9 -> {
                    titleRes = 2132082746
                    messageRes = 2132082745
                    buttonRes = 2132083407
                    val args = arrayOfNulls<Any>(1)
                    decodeString(
                        33 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                        16 - TextUtils.indexOf("", "", 0),
                        args
                    )
                    message = (args[0] as String).intern()
                }
                // The four codes filled as 10 to 13 keep the default ids but decode a message of
                // their own. Its length argument depends on the sign of AudioTrack.getMaxVolume().
                10, 11, 12, 13 -> {
                    titleRes = 2132083398
                    messageRes = 2132083396
                    buttonRes = 2132083316
                    val maxVolume = AudioTrack.getMaxVolume()
                    val args = arrayOfNulls<Any>(1)
                    decodeString(
                        TextUtils.indexOf("", "", 0, 0),
                        ((if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) - 1).toChar(),
                        16 - Drawable.resolveOpacity(0, 0),
                        args
                    )
                    message = (args[0] as String).intern()
                }
                // Case 14 reuses the titleRes of case 1 and the shared str message.
                14 -> {
                    titleRes = 2132082924
                    messageRes = 2132083309
                    buttonRes = 2132083251
                    message = str
                }
                else -> {}
            }
        }
    }

    val exception1: OrigoLorvoTorException?
        get() = exception

    val messageRes1: Int
        get() = messageRes

    val titleRes1: Int
        get() = titleRes

    val buttonRes1: Int
        get() = buttonRes

    /**
     * The message is not read directly here. dispatch ignores its last three arguments and returns
     * messageOf(this), which is this instance's message field.
     */
    val message1: String
        get() = dispatch(arrayOf(this), -1052262213, 1052262213, System.identityHashCode(this)) as String

    /**
     * The result is a decoded prefix, then the exception, then a decoded suffix, each decoded on
     * every call.
     */
    override fun toString(): String {
        val exception = this.exception
        val prefixArgs = arrayOfNulls<Any>(1)
        decodeString(
            47 - ExpandableListView.getPackedPositionChild(0L),
            TextUtils.indexOf("", "", 0, 0).toChar(),
            47 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
            prefixArgs
        )
        // StringBuilder.append(Any?) writes the exception's toString(), or "null" when no
        // exception was given.
        val builder = StringBuilder((prefixArgs[0] as String).intern()).append(exception)
        val complexToFloat = TypedValue.complexToFloat(0)
        val suffixArgs = arrayOfNulls<Any>(1)
        decodeString(
            95 - (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1),
            (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 37659).toChar(),
            1 - View.combineMeasuredStates(0, 0),
            suffixArgs
        )
        return builder.append((suffixArgs[0] as String).intern()).toString()
    }

    /**
     * Uses only the exception, matching equals. Since every other field is derived from the
     * exception, two infos built from equal exceptions also carry equal ids and messages.
     */
    override fun hashCode(): Int {
        return exception?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LorvoTorErrorInfo) {
            return false
        }
        // Kotlin's != calls the exception's equals, so equality follows whatever
        // OrigoLorvoTorException defines, with two nulls counting as equal.
        if (exception != other.exception) {
            return false
        }
        return true
    }

    // Maps error code ordinals to the cases handled in init.
    object ErrorCodeTable {
        /**
         * The array is sized to the enum's current constant count, so every ordinal is a valid
         * index. Slots that are never assigned stay 0, which init treats as "no specific case".
         */
        @JvmField
        val ordinalToCode = IntArray(OrigoLorvoTorApiErrorCode.values().size)

        init {
            // Each assignment sits in its own try so that a constant missing from the enum at
            // runtime (NoSuchFieldError) leaves just that slot at 0. The rest of the table still
            // fills, and class initialization does not fail.
            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.INVALID_INVITATION_CODE.ordinal] =
                        1
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.DEVICE_SETUP_FAILED.ordinal] =
                        2
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY.ordinal] =
                        3
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.ORIGO_ENVIRONMENT_MISMATCH_ERROR.ordinal] =
                        4
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.ORIGO_INVALID_ISSUANCE_TOKEN.ordinal] =
                        5
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.SERVER_UNREACHABLE.ordinal] =
                        6
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.ORIGO_NETWORK_ERROR.ordinal] = 7
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.ORIGO_SERVER_ERROR.ordinal] = 8
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.SDK_INCOMPATIBLE.ordinal] =
                        9
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.DEVICE_NOT_ELIGIBLE.ordinal] =
                        10
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.SDK_BUSY.ordinal] =
                        11
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.ENDPOINT_NOT_SETUP.ordinal] =
                        12
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.INTERNAL_ERROR.ordinal] =
                        13
            } catch (ignored: NoSuchFieldError) {
            }

            try {
                ordinalToCode[OrigoLorvoTorApiErrorCode.REGION_MISMATCHED.ordinal] =
                        14
            } catch (ignored: NoSuchFieldError) {
            }
        }
    }

    companion object {
        private val nameBytes: ByteArray = byteArrayOf()
        private val decodeKey: Long = 6845286659523266925L
        private val encodedChars: CharArray = charArrayOf()

        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, identity: Int): Any {
            return messageOf(args)
        }

        private fun messageOf(args: Array<Any?>): Any {
            val info = args[0] as LorvoTorErrorInfo
            return info.message
        }

        // Builds a string from encodedChars, mixing each char with decodeKey through
        // helper methods that are looked up by reflection and cached.
        private fun decodeString(start: Int, key: Char, length: Int, out: Array<Any?>) {
            // Neither loop changes state.index itself. It advances only through the helper invoked
            // with (state, state), so that helper must increment it for the loop to end.
            val state = DecodeState()
            // The first pass stores one long per output character. The second pass narrows them to
            // chars.
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                // Reads encodedChars from offset start, so start + length must stay within the
                // array.
                val encoded = encodedChars[start + state.index]
                val mixed = try {
                    // Each helper method is cached under a fixed int key. The first call loads the
                    // class and resolves the method name with decodeName, and later calls skip
                    // that reflection. The two loops share key -1070366670 and so resolve the same
                    // method once.
                    var method = ReflectionCache.methods.get(-1645452728)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val cls = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 21,
                            KeyEvent.getDeadChar(0, 0) + 11,
                            (5398 - currentThreadTimeMillis.compareTo(-1L)).toChar()
                        ) as Class<*>
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(0, 2, 0, nameArgs)
                        // The method is resolved as static with one int parameter, which is why
                        // invoke below passes null as the receiver.
                        method = cls.getMethod(nameArgs[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (t: Throwable) {
                    // Rethrows the cause so that an InvocationTargetException from invoke surfaces
                    // as the helper's own exception. Anything without a cause is rethrown as is.
                    throw t.cause ?: t
                }
                // The position, decodeKey and the caller's key char are combined with the first
                // helper's output, so the same encoded char decodes differently at each index.
                val index = state.index.toLong()
                val combined = try {
                    var method = ReflectionCache.methods.get(-2117149264)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", ""),
                            TextUtils.getCapsMode("", 0, 0) + 21,
                            Color.blue(0).toChar()
                        ) as Class<*>
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameArgs)
                        method = cls.getMethod(
                            nameArgs[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, mixed, index, decodeKey, key.code) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // position was captured before the advancing helper runs, so the value lands in
                // the slot for this iteration even after state.index moves.
                values[position] = combined
                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            1 - currentThreadTimeMillis.compareTo(-1L),
                            21 - packedPositionForGroup.compareTo(0L),
                            (globalActionKeyTimeout.compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(0, 3, 0, nameArgs)
                        method = cls.getMethod(nameArgs[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The second pass walks the same indices from 0 again and needs the same helper to
            // advance state.index.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // toInt() then toChar() keeps only the low 16 bits of each long, so higher bits
                // from the mixing step are discarded.
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getFadingEdgeLength() shr 16,
                            21 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                            Color.alpha(0).toChar()
                        ) as Class<*>
                        val nameArgs = arrayOfNulls<Any>(1)
                        decodeName(0, 3, 0, nameArgs)
                        method = cls.getMethod(nameArgs[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The result is delivered through out[0], as every caller expects.
            out[0] = String(chars)
        }

        // Builds a reflective method name from nameBytes.
        private fun decodeName(index: Int, offset: Short, length: Byte, out: Array<Any?>) {
            // decodeName produces length * 2 + 1 bytes. The first byte is offset + 102 (or
            // position + last on the null path), and each later byte adds the next nameBytes entry
            // to the previous value. With length 0, as at every call site shown, the loop stops
            // after writing one byte, giving a one-character name.
            var position = 3 - index * 4
            var value = offset + 102
            val data = nameBytes
            val last = length * 2
            val bytes = ByteArray(last + 1)
            var count: Int
            if (data == null) {
                count = 0
                value = position + last
            } else {
                count = 0
            }
            while (true) {
                // toByte() keeps the low 8 bits, so sums above 127 wrap into negative bytes here.
                bytes[count] = value.toByte()
                if (count == last) {
                    // Masking with 0xFF reads each byte as unsigned, so every byte maps to one
                    // char from 0 to 255.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                position++
                count++
                value = data[position] + value
            }
        }
    }
}
