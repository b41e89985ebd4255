/*
 * Holds the eight optional fields of a pass returned for single sign-on and defines equality,
 * hashing and text output over all of them. toString builds its text by appending each field after
 * a label that decodeTable or decodeStream computes at runtime. Both decoders do their
 * per-character work through static methods found by reflection. Each such lookup is cached in
 * ReflectionCache.methods under a fixed integer key. Method names for those lookups come from
 * methodName.
 */
package com.selbevia.origo.sso.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.reflection.ReflectionCache
import com.selvarel.aes.CharPermuter
import com.selvarel.aes.DecodeState
import java.lang.reflect.Method

data class SSOPassResponse(
    @JvmField var credentials: List<Credential>? = null,
    @JvmField var description: String? = null,
    @JvmField var id: String? = null,
    @JvmField var issuanceToken: IssuanceToken? = null,
    @JvmField var organizationName: String? = null,
    @JvmField var passTemplateId: String? = null,
    @JvmField var status: String? = null,
    @JvmField var userId: String? = null
) {

    companion object {

        /**
         * TABLE_MASK_LONG, TABLE_MASK_INT and TABLE_MASK_CHAR are read only in decodeTable's
         * output step. There, each is combined with the same 64-bit literal, so they add a fixed
         * term that is the same for every character.
         */
        private const val TABLE_MASK_LONG = 6927702603904047628L

        private const val TABLE_MASK_INT = 1329584652

        private const val TABLE_MASK_CHAR = '\uab55'

        /**
         * Used twice in decodeStream: XORed with a literal to seed CharPermuter.expandKey, and
         * passed unchanged to the per-character reflective call.
         */
        private const val STREAM_SEED = 1992103515103729285L

        /**
         * Supplies the per-byte increments that methodName adds for names longer than one byte. It
         * starts empty and nothing here reassigns it, so only calls with length 0 avoid reading
         * it, and every call shown passes 0.
         */
        private var methodNameBytes: ByteArray? = byteArrayOf()

        // Decodes an obfuscated label using a key and a lookup table.
        private fun decodeTable(
            offset: Int,
            mask: Char,
            data: String?,
            table: String?,
            key: String?,
            result: Array<Any?>
        ) {
            val keyChars = key!!.toCharArray()
            val tableChars = table!!.toCharArray()
            val dataChars = data!!.toCharArray()
            val state = DecodeState()
            val keyLength = keyChars.size
            // The key and table are copied before being changed, so the caller's strings stay
            // untouched and each call starts from the same inputs.
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // Only the first key character is masked and only the third table character is shifted
            // by offset, so both arrays must have at least one and three characters respectively.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset.toChar().code).toChar()
            val dataLength = dataChars.size
            val output = CharArray(dataLength)
            // state carries the loop index and the running value between the reflective calls.
            // Each call reads or updates it, so the four calls must keep this order within an
            // iteration.
            state.index = 0
            while (state.index < dataLength) {
                // The same pattern repeats for every reflective step. It looks for a cached Method
                // under a fixed key, and on a miss it loads a class from platform-derived
                // arguments, builds the method name, resolves the method and stores it. Later
                // iterations and later toString calls then skip the lookup.
                val tableIndex = try {
                    var method = ReflectionCache.methods[-2069634031]
                    if (method == null) {
                        val classId = 1168 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = ReflectionCache.loadClass(
                            classId,
                            ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 20567).toChar(),
                            19 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 52, name)
                        method = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods[-2069634031] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (thrown: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause lets the helper's own
                    // exception reach the caller, and the throwable itself is rethrown when there
                    // is no cause.
                    throw thrown.cause ?: thrown
                }
                // tableIndex indexes tableCopy and keyIndex indexes keyCopy, so the helpers must
                // return values inside those arrays' bounds.
                val keyIndex = try {
                    var method = ReflectionCache.methods[1994579840]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = ReflectionCache.loadClass(
                            223 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20426).toChar(),
                            19 - (KeyEvent.getMaxKeyCode() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 2, name)
                        method = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods[1994579840] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // The key is read cyclically over its first four slots, so for index 5 the
                // character comes from keyCopy[1]. The key therefore needs at least four
                // characters.
                val keyChar = keyCopy[state.index % 4]
                val tableChar = tableCopy[tableIndex]
                try {
                    var method = ReflectionCache.methods[-1257556987]
                    if (method == null) {
                        val classId = 1137 - AndroidCharacter.getMirror('0').code
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            classId,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 59737).toChar(),
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 0, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[-1257556987] = method
                    }
                    (method as Method).invoke(null, state, keyChar.code * 32718, tableChar.code)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // These are read after the state update but before the writes below, so the mixed
                // character is built from the values as they were before this iteration changed
                // them.
                val swapKeyChar = keyCopy[keyIndex]
                val swapTableChar = tableCopy[tableIndex]
                val mixedChar = try {
                    var method = ReflectionCache.methods[298658696]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            932 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 3, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[298658696] = method
                    }
                    (method as Method).invoke(null, swapKeyChar.code * 32718, swapTableChar.code) as Char
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // Writing back into the copies makes each later character depend on every earlier
                // step, so characters cannot be decoded independently or out of order.
                tableCopy[keyIndex] = mixedChar
                keyCopy[keyIndex] = state.value
                val position = state.index
                val dataChar = dataChars[state.index]
                // The output character is the XOR of the updated key character, the input
                // character and three constant terms. The result is truncated to 16 bits by
                // toInt().toChar().
                output[position] = ((keyCopy[keyIndex].code xor dataChar.code).toLong()
                        xor (TABLE_MASK_LONG xor 0x602424d04f3fda0cL)
                        xor (TABLE_MASK_INT.toLong() xor 0x602424d04f3fda0cL).toInt().toLong()
                        xor (TABLE_MASK_CHAR.code.toLong() xor 0x602424d04f3fda0cL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            // result is an out-parameter. Callers read result[0] as a String, so it must have at
            // least one slot.
            result[0] = String(output)
        }

        // Decodes an obfuscated label whose first four characters form the key.
        private fun decodeStream(
            data: String?,
            offset: Int,
            result: Array<Any?>
        ) {
            // A null data is passed on as a null array rather than failing here, leaving its
            // handling to CharPermuter.expandKey.
            val dataChars = data?.toCharArray()
            val permuter = CharPermuter()
            // expandKey yields the working array. Its first four characters serve only as key
            // material, and everything from index 4 on is decoded in place.
            val chars = CharPermuter.expandKey(STREAM_SEED xor 0xcd71567a2f11457aUL.toLong(), dataChars, offset)
            permuter.position = 4
            while (permuter.position < chars.size) {
                // outputPosition is the position within the returned text. At array index 4 it is
                // 0, and at index 9 it is 5.
                permuter.outputPosition = permuter.position - 4
                val position = permuter.position
                // Each character is XORed with one of the four leading key characters, chosen by
                // position modulo 4. Index 6, for example, pairs with chars[2].
                val mixed = (chars[permuter.position].code xor chars[permuter.position % 4].code).toLong()
                val outputPosition = permuter.outputPosition.toLong()
                val seed = STREAM_SEED
                val decoded = try {
                    var method = ReflectionCache.methods[1220892650]
                    if (method == null) {
                        val classId = 457 - (android.os.Process.myPid() shr 22)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            classId,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            18 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 39, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[1220892650] = method
                    }
                    (method as Method).invoke(null, mixed, outputPosition, seed) as Char
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // The decoded character overwrites its source slot, so the final string is read
                // directly from chars.
                chars[position] = decoded
                // The loop body never increments permuter.position itself. Progress toward
                // chars.size depends on this call changing it through the permuter it receives.
                try {
                    var method = ReflectionCache.methods[-534790397]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(
                            799 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            (62996 - Color.green(0)).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 41, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-534790397] = method
                    }
                    (method as Method).invoke(null, permuter, permuter)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
            }
            // Drops the four leading key characters, so the result has chars.size minus four
            // characters.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds the name of a reflectively called method.
        private fun methodName(
            round: Int,
            length: Byte,
            base: Short,
            result: Array<Any?>
        ) {
            // With round 0, source starts at 3, so the first byte read from methodNameBytes would
            // be at index 4.
            var source = 3 - round * 3
            // The output holds length * 2 + 1 bytes. For length 0 that is a single byte, so the
            // loop returns on its first pass.
            val last = length.toInt() shl 1
            val bytes = methodNameBytes
            // The first byte is base + 65, truncated to 8 bits. Base 0 gives 65 and base 52 gives
            // 117, so every call shown produces a one-character name.
            var current = base + 65
            val out = ByteArray(last + 1)
            var position: Int
            // Both branches start at position 0. Only a null array adds source to the first byte,
            // and the non-null empty array here takes the else branch.
            if (bytes == null) {
                position = 0
                current = source + current
            } else {
                position = 0
            }
            while (true) {
                out[position] = current.toByte()
                if (position == last) {
                    // Each byte becomes one character with a zero high byte
                    result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each later byte is the previous byte plus the next entry of methodNameBytes, a
                // running sum kept in an Int and cut to 8 bits when stored.
                source++
                val next = bytes!![source]
                position++
                current = next + current
            }
        }
    }

    /**
     * Instances are equal only to other SSOPassResponse instances whose eight fields all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SSOPassResponse) return false
        val that = other as SSOPassResponse
        // Kotlin's == is null-safe, so two null fields count as equal. credentials is compared
        // with List.equals, which checks elements in order.
        return (this.credentials == that.credentials &&
                this.description == that.description &&
                this.id == that.id &&
                this.issuanceToken == that.issuanceToken &&
                this.organizationName == that.organizationName &&
                this.passTemplateId == that.passTemplateId &&
                this.status == that.status &&
                this.userId == that.userId)
    }

    /**
     * Kotlin's hashCode on a nullable receiver yields 0 for null, so an instance with every field
     * null hashes to 0. Fields are folded with multiplier 31 in the same order equals compares
     * them, which keeps equal objects at equal hashes.
     */
    override fun hashCode(): Int =
        ((((((credentials.hashCode() * 31 + description.hashCode()) * 31 + id.hashCode()) * 31
                + issuanceToken.hashCode()) * 31 + organizationName.hashCode()) * 31
                + passTemplateId.hashCode()) * 31 + status.hashCode()) * 31 + userId.hashCode()

    override fun toString(): String {
        // 246 is only the starting capacity. The builder grows if the labels and values are
        // longer.
        val builder = StringBuilder(246)
        val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
        // Each label's mask and offset are computed from platform values at call time, so the
        // labels are rebuilt on every toString call instead of being stored.
        val credentialsMask = (48820 - MotionEvent.axisFromString("")).toChar()
        val credentialsLabel = arrayOfNulls<Any>(1)
        // The four-character table is needed because decodeTable writes to table index 2 before it
        // reads anything else.
        decodeTable(scrollBarFadeDuration shr 16, credentialsMask, "", "\u0000\u0000\u0000\u0000", "", credentialsLabel)
        // intern() returns the pooled instance of the label, so equal labels from repeated calls
        // share one String object. StringBuilder.append writes a null field as the text "null".
        builder.append((credentialsLabel[0] as String).intern()).append(credentials)
        val scrollBarFadeDuration1 = ViewConfiguration.getScrollBarFadeDuration()
        val descriptionLabel = arrayOfNulls<Any>(1)
        // Labels for description, issuanceToken and status come from decodeStream. The other five
        // labels and the closing suffix come from decodeTable.
        decodeStream("", 1 - (scrollBarFadeDuration1 shr 16), descriptionLabel)
        builder.append((descriptionLabel[0] as String).intern()).append(description)
        val argb = Color.argb(0, 0, 0, 0)
        val idMask = (63977 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
        val idLabel = arrayOfNulls<Any>(1)
        decodeTable(argb - 2127804305, idMask, "", "\u0000\u0000\u0000\u0000", "", idLabel)
        builder.append((idLabel[0] as String).intern()).append(id)
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        val issuanceTokenLabel = arrayOfNulls<Any>(1)
        decodeStream("", 1 - (windowTouchSlop shr 8), issuanceTokenLabel)
        builder.append((issuanceTokenLabel[0] as String).intern()).append(issuanceToken)
        val keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout()
        val organizationNameMask = (27122 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
        val organizationNameLabel = arrayOfNulls<Any>(1)
        decodeTable(-1985520157 - (keyRepeatTimeout shr 16), organizationNameMask, "", "\u0000\u0000\u0000\u0000", "", organizationNameLabel)
        builder.append((organizationNameLabel[0] as String).intern()).append(organizationName)
        val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
        val passTemplateIdMask = (30389 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
        val passTemplateIdLabel = arrayOfNulls<Any>(1)
        decodeTable((jumpTapTimeout shr 16) + 1844473267, passTemplateIdMask, "", "\u0000\u0000\u0000\u0000", "", passTemplateIdLabel)
        builder.append((passTemplateIdLabel[0] as String).intern()).append(passTemplateId)
        val trimmedLength = TextUtils.getTrimmedLength("")
        val statusLabel = arrayOfNulls<Any>(1)
        decodeStream("", trimmedLength + 1, statusLabel)
        builder.append((statusLabel[0] as String).intern()).append(status)
        val defaultSize = View.getDefaultSize(0, 0)
        val userIdMask = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
        val userIdLabel = arrayOfNulls<Any>(1)
        decodeTable(-595785852 - defaultSize, userIdMask, "", "\u0000\u0000\u0000\u0000", "", userIdLabel)
        builder.append((userIdLabel[0] as String).intern()).append(userId)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val suffixMask = (KeyEvent.getModifierMetaStateMask().toByte() + 26481).toChar()
        val suffix = arrayOfNulls<Any>(1)
        // The sign expression adds 1, 0 or -1 to the offset depending on whether the scroll
        // friction is positive, zero or negative.
        decodeTable(
            1196976705 + (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
            suffixMask,
            "",
            "\u0000\u0000\u0000\u0000",
            "",
            suffix
        )
        // The suffix follows userId, so the text always ends with it after all eight labelled
        // fields.
        return builder.append((suffix[0] as String).intern()).toString()
    }

}
