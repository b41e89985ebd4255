/*
 * Moves stored credential data from one cipher to another: persistSession reads several strings
 * from SharedPreferences, decrypts them with apiCipher, encrypts the result with cipher and writes
 * the new values through one editor that is committed at the end. No preference key or log text
 * appears as a literal; each is built at run time by decryptString. decryptString depends on the
 * tables and keys set in the companion init block, and on methods found by reflection and cached
 * in ReflectionCache under fixed integer ids. The companion fields stateA, stateB, slot and
 * counter are shared mutable state, changed as side effects of these calls without any locking.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoding.runtime.DecodeCursor
import java.lang.reflect.Method

/**
 * The private constructor allows no instances, so all work goes through the companion's static
 * members.
 */
internal class PreferenceStore2 private constructor() {

    companion object {

        // Value of 0xfb9601457639eac5 as a signed long
        private const val DECODE_XOR = -0x469FEBA89C6153BL

        /**
         * Byte source that decodeName steps through. When it is null, decodeName shifts its start
         * value and start position.
         */
        private var nameTable: ByteArray? = null
        /**
         * Masked with 0xa or with 1 to derive the arguments that decryptString passes to
         * decodeName.
         */
        private var byteKey: Int = 0
        /**
         * When non-null, it supplies the per-position values for decryptString. Each use copies it
         * into a local array, so the shared array itself is never modified.
         */
        private var dataBytes: ByteArray? = null
        private var nameKey: Int = 0
        private var wordKey: Int = 0
        private var mask: Int = 0
        /**
         * Read in place of dataBytes when dataBytes is null or when decryptString's useBytes flag
         * is 0.
         */
        private var dataShorts: ShortArray? = null
        /**
         * stateA and stateB are always updated as (other + constant) % 128, which keeps them in
         * 0..127. Their parity chooses branches inside decryptString.
         */
        private var stateA: Int = 0x00
        private var stateB: Int = 0x01
        private var slot: Int = 0x00
        private var counter: Int = 0x01
        /**
         * Set exactly once in the init block through a reflective factory call. persistSession
         * uses it for its debug line.
         */
        private val logger: Log4KeysLogger

        /**
         * The order matters here: the tables and keys are set up before the logger lookup, and all
         * of this finishes before any companion method can run, because it runs on first access to
         * the companion.
         */
        init {
            initNameTable()
            stateA = 0x00
            stateB = 0x01
            slot = 0x00
            counter = 0x01
            initKeys()
            logger = try {
                // Cache lookup by fixed id. On a miss, the class is loaded and the Method is
                // looked up once, then stored, so later calls skip the reflection.
                var method = ReflectionCache.cache.get(-1993214679)
                if (method == null) {
                    // The class id and the other loader arguments are computed from platform calls
                    // instead of being written as constants.
                    val classId = 42 - TextUtils.lastIndexOf("", '0')
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ReflectionCache.loadClass(classId,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        758 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, method)
                }
                (method as Method).invoke(null, PreferenceStore2::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                // Rethrows the cause, such as the target exception of an
                // InvocationTargetException, so the caller sees the factory's own error. That
                // makes the class initialisation fail.
                throw e.cause ?: e
            }
            // slot is not read again in this companion. It is only kept updated in the range
            // 0..127.
            slot = (counter + 17) % 128
        }

        /**
         * Called first from init, so decodeName sees a non-null table by the time decryptString
         * runs.
         */
        private fun initNameTable() {
            nameTable = byteArrayOf()
            byteKey = 151
        }

        /**
         * Sets the integer keys that decryptString XORs with DECODE_XOR, and gives dataBytes a
         * non-null value.
         */
        private fun initKeys() {
            mask = 235532129
            wordKey = 1983507192
            nameKey = -819316750
            dataBytes = byteArrayOf()
        }

        // Builds a reflective method name from the name table into out[0]
        @JvmStatic private fun decodeName(key0: Byte, idx: Int, offset: Byte, out: Array<Any?>) {
            // Each idx step moves the start position by four entries. The table is read one entry
            // per output byte after the first.
            var pos = (idx shl 2) + 4
            val len = offset * 3
            val table = nameTable
            var src = key0 + 107
            // The output length is 1 - offset*3, so offset must be zero or negative. A positive
            // offset gives a negative array size and throws. For example, offset -1 gives 4 bytes.
            val buf = ByteArray(1 - len)
            val end = 0 - len
            var ei: Int
            // With no table, the start value is lowered by end and the read position moves forward
            // by one before the loop begins.
            if (table == null) {
                src -= end
                pos++
                ei = 0
            } else {
                ei = 0
            }
            // Each step stores the running value and then subtracts the next table byte, so every
            // character depends on all the bytes before it. With offset 0, end is 0 and the loop
            // returns after storing one byte, without reading the table.
            while (true) {
                buf[ei] = src.toByte()
                val next = (ei + 1)
                if (ei == end) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name length equals the
                    // buffer size.
                    out[0x00] = String(buf, 0, buf.size, Charsets.ISO_8859_1)
                    return
                }
                src -= table!![pos]
                pos++
                ei = next
            }
        }

        // Decodes an obfuscated string into out[0]
        @JvmStatic private fun decryptString(offset: Short, xorByte: Byte, key: Int, lengthSeed: Int, appendSeed: Int,
                                             out: Array<Any?>) {
            // The cursor holds the read position, the current and previous characters, and the
            // step count across the reflective helper and the loop below.
            val c = DecodeCursor()
            val builder = StringBuilder()
            val wordKeyLocal = wordKey
            // The output length comes first, from a reflective call on (lengthSeed, wordKey). A
            // result of -1 means the length must be taken from the tables instead.
            var decoded: Int = try {
                var method = ReflectionCache.cache.get(-1345321603)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(20 - TextUtils.indexOf("", ""),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        2330 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1345321603, method)
                }
                (method as Method).invoke(null, lengthSeed, wordKeyLocal) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val enc: Int
            // enc records that the table path was used. It is later added to the start position,
            // which moves it by one.
            if (decoded == -1) {
                stateA = (stateB + 101) % 128
                enc = 1
            } else {
                enc = 0
            }
            if (enc != 0) {
                // Runs each byte through a reflective one-argument converter into a fresh array.
                // Only the local copy changes.
                var bytes = dataBytes
                if (bytes != null) {
                    stateA = (stateB + 11) % 128
                    val length = bytes.size
                    val copy = ByteArray(length)
                    for (index in 0 until length) {
                        stateB = (stateA + 119) % 128
                        val value = bytes[index]
                        val converted: Byte = try {
                            var method = ReflectionCache.cache.get(1934978213)
                            if (method == null) {
                                val classId = 18 - (android.os.Process.myPid() shr 22)
                                val seedChar = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val cls = ReflectionCache.loadClass(classId, seedChar,
                                    1644 - elapsedRealtimeNanos.compareTo(0L)) as Class<*>
                                val nameByte = (byteKey and 0xa).toByte()
                                val nameOffset = (nameByte - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(nameByte, nameOffset.toInt(), nameOffset, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1934978213, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = converted
                    }
                    bytes = copy
                }
                // The parity of stateB + 15 picks one of two ways to combine a table byte with
                // wordKey. Both ways get the table index from the same cached (key, nameKey)
                // method.
                if (bytes != null) {
                    val branch = stateB + 15
                    stateA = branch % 128
                    val mixed: Int
                    if (branch % 2 != 0) {
                        val table = dataBytes
                        val nameKeyLocal = nameKey
                        val index: Int = try {
                            var method = ReflectionCache.cache.get(-1345321603)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatDelay() shr 16) + 20,
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    (android.os.Process.myPid() shr 22) + 2331) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-1345321603, method)
                            }
                            (method as Method).invoke(null, key, nameKeyLocal) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // This branch multiplies the entry, keeps the low byte with its sign, and
                        // shifts right by wordKey masked with DECODE_XOR.
                        mixed = (table!![index].toLong() * -318065325835162939L).toInt().toByte().toInt() ushr
                                (wordKey.toLong() and DECODE_XOR).toInt()
                    } else {
                        val table = dataBytes
                        val nameKeyLocal = nameKey
                        val index: Int = try {
                            var method = ReflectionCache.cache.get(-1345321603)
                            if (method == null) {
                                val pressedOffset = 20 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val cls = ReflectionCache.loadClass(pressedOffset,
                                    (if (convertQuartSecToDecDegrees > 0.0) 1
                                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                                    View.resolveSize(0, 0) + 2331) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-1345321603, method)
                            }
                            (method as Method).invoke(null, key, nameKeyLocal) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // This branch XORs the entry with DECODE_XOR, keeps the low byte with its
                        // sign, and adds wordKey XOR DECODE_XOR. The sum is cut back to a byte
                        // afterwards.
                        mixed = (table!![index].toLong() xor DECODE_XOR).toInt().toByte().toInt() +
                                (wordKey.toLong() xor DECODE_XOR).toInt()
                    }
                    decoded = mixed.toByte().toInt()
                } else {
                    // Without a byte table, the length comes from dataShorts at key offset by
                    // nameKey, cut to a signed short.
                    decoded = ((dataShorts!![key + (nameKey.toLong() xor DECODE_XOR).toInt()].toLong() xor DECODE_XOR)
                        .toInt().toShort().toInt() + (wordKey.toLong() xor DECODE_XOR).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length skips all decoding, so out[0] receives an empty string.
            if (decoded > 0) {
                // The start index mixes key, the length and nameKey. The loop then reads downward
                // from this index.
                c.position = key + decoded - 0x02 + (nameKey.toLong() xor DECODE_XOR).toInt() + enc
                val maskLocal = mask
                // The reflective helper fills the cursor's first character from appendSeed and
                // mask, and returns the builder it was given. The cast at the append relies on
                // that.
                val appended: Any? = try {
                    var method = ReflectionCache.cache.get(-1005781784)
                    if (method == null) {
                        val classId = 19 - (ViewConfiguration.getTapTimeout() shr 16)
                        val length = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(classId,
                            (30483 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar(),
                            TextUtils.indexOf("", '0') + 2156) as Class<*>
                        val nameByte = (byteKey and 1).toByte()
                        val nameOffset = (nameByte - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameByte, nameOffset.toInt(), nameOffset, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.cache.put(-1005781784, method)
                    }
                    (method as Method).invoke(null, c, appendSeed, maskLocal, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(c.currentChar)
                c.previousChar = c.currentChar
                // Builds an XORed copy only to test for presence. The loop below reads the shared
                // dataBytes, not this copy.
                var bytes = dataBytes
                if (bytes != null) {
                    val length = bytes.size
                    val copy = ByteArray(length)
                    var index = 0
                    while (index < length) {
                        copy[index] = (bytes[index].toLong() xor DECODE_XOR).toInt().toByte()
                        index++
                        stateA = (stateB + 21) % 128
                    }
                    bytes = copy
                }
                val useBytes: Int
                // useBytes is 1 only when a byte table exists and stateB + 61 is even. Otherwise
                // the loop reads dataShorts.
                if (bytes != null) {
                    val branch = stateB + 61
                    stateA = branch % 128
                    if (branch % 2 == 0) {
                        useBytes = 1
                    } else {
                        useBytes = 0
                    }
                } else {
                    useBytes = 0
                }
                c.step = 0x01
                // step starts at 1 because the first character was already appended, so exactly
                // decoded characters are produced in total.
                while (c.step < decoded) {
                    val branch = stateA + 101
                    stateB = branch % 128
                    // When stateA + 101 is even, the method throws ArithmeticException instead of
                    // producing the next character.
                    if (branch % 2 == 0) {
                        throw ArithmeticException()
                    }
                    if (useBytes != 0) {
                        val value = (dataBytes!![c.position--].toLong() xor DECODE_XOR).toInt().toByte()
                        // Each character is the previous code plus ((entry + offset) xor xorByte).
                        // For example, previous 100, entry+offset 5 and xorByte 1 give 100 + 4 =
                        // 104.
                        c.currentChar = (c.previousChar.code + ((value + offset).toByte().toInt() xor xorByte.toInt()))
                            .toChar()
                    } else {
                        val value = (dataShorts!![c.position--].toLong() xor DECODE_XOR).toInt().toShort()
                        // Same rule as the byte path, but the sum is cut to a short instead of a
                        // byte before the XOR.
                        c.currentChar = (c.previousChar.code + ((value + offset).toShort().toInt() xor xorByte.toInt()))
                            .toChar()
                    }
                    builder.append(c.currentChar)
                    c.previousChar = c.currentChar
                    c.step++
                }
            }
            // Callers read the result from out[0], which is always set when the method returns
            // normally.
            out[0x00] = builder.toString()
        }

        // Passes the stored entries through apiCipher and then cipher, writes the results back and commits them
        @JvmStatic
        fun persistSession(
            apiCipher: DataStorageCipher,
            cipher: DataStorageCipher,
            preferences: SharedPreferences): Boolean {

            // The debug format takes two arguments, the simple class names of both ciphers.
            val debugText = arrayOfNulls<Any>(1)
            decryptString(((ViewConfiguration.getKeyRepeatTimeout() shr 16) - 68).toShort(),
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 109).toByte(),
                1189880521 - View.getDefaultSize(0, 0), -30 - Color.green(0),
                -2016413016 - TextUtils.indexOf("", '0', 0), debugText)
            // intern only returns the canonical instance and does not change the text.
            logger.debug((debugText[0] as String).intern(), apiCipher.javaClass.simpleName,
                cipher.javaClass.simpleName)

            //get current data from preferences
            val noLabelKey = arrayOfNulls<Any>(1)
            decryptString((ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 22).toShort(),
                (62 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
                Color.argb(0, 0, 0, 0) + 1189880551, Color.alpha(0) - 50, Color.red(0) - 2016412995, noLabelKey)
            // Each getString here returns null when the key is absent. This value is also passed
            // as the label to encrypt.
            val ciphertextNoLabel = preferences.getString((noLabelKey[0] as String).intern(), null)
            val complexToFloat = TypedValue.complexToFloat(0)
            val caLabelKey = arrayOfNulls<Any>(1)
            decryptString((77 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toShort(),
                (65 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte(),
                Gravity.getAbsoluteGravity(0, 0) + 1189880561, (ViewConfiguration.getJumpTapTimeout() shr 16) - 50,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 2016412990, caLabelKey)
            val ciphertextCALabel = preferences.getString((caLabelKey[0] as String).intern(), null)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val macKey = arrayOfNulls<Any>(1)
            decryptString((-114 - TextUtils.getOffsetAfter("", 0)).toShort(),
                (67 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toByte(),
                TextUtils.getOffsetAfter("", 0) + 1189880571, View.MeasureSpec.getSize(0) - 45,
                (android.os.Process.myPid() shr 22) - 2016412990, macKey)
            val macNoLabel = preferences.getString((macKey[0] as String).intern(), null)
            // Both parts of the primary pair are marked PRIMARY, and the unlabeled ciphertext goes
            // in as the third value.
            val command = EncryptedData(ciphertextCALabel, EncryptedData.CipherMode.PRIMARY,
                                        macNoLabel, EncryptedData.CipherMode.PRIMARY,
                                        ciphertextNoLabel)
            // Decrypting with apiCipher and then encrypting with cipher moves the data from one
            // format to the other. Swapping the two calls would feed the wrong format to each
            // cipher.
            val transformed = apiCipher.decrypt(command)
            val result = cipher.encrypt(transformed, ciphertextNoLabel)

            //store result
            val prefEditor = preferences.edit()
            val caLabelOutKey = arrayOfNulls<Any>(1)
            decryptString((77 - Color.blue(0)).toShort(), (View.MeasureSpec.getMode(0) + 65).toByte(),
                1189880561 - (ViewConfiguration.getDoubleTapTimeout() shr 16), -50 - KeyEvent.normalizeMetaState(0),
                -2016412990 - (ViewConfiguration.getFadingEdgeLength() shr 16), caLabelOutKey)
            // Each result field gets its own key: data here, the IV encoding next, then the label.
            prefEditor.putString((caLabelOutKey[0] as String).intern(),
                result.encodeData(EncryptedData.CipherMode.PRIMARY))
            val macOutKey = arrayOfNulls<Any>(1)
            decryptString((-114 - Color.alpha(0)).toShort(), (TextUtils.indexOf("", '0') + 68).toByte(),
                TextUtils.indexOf("", "", 0, 0) + 1189880571, ExpandableListView.getPackedPositionType(0L) - 45,
                -2016412990 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L), macOutKey)
            prefEditor.putString((macOutKey[0] as String).intern(),
                result.encodeIv(EncryptedData.CipherMode.PRIMARY))
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val noLabelOutKey = arrayOfNulls<Any>(1)
            decryptString(((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 22).toShort(),
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 62).toByte(),
                1189880551 - ExpandableListView.getPackedPositionGroup(0L),
                -50 - (ViewConfiguration.getKeyRepeatDelay() shr 16), View.resolveSizeAndState(0, 0, 0) - 2016412995,
                noLabelOutKey)
            // Stores the label from the new result, which was produced using ciphertextNoLabel.
            prefEditor.putString((noLabelOutKey[0] as String).intern(), result.label())

            val maxVolume = AudioTrack.getMaxVolume()
            val credentialKey = arrayOfNulls<Any>(1)
            decryptString((-92 - (android.os.Process.myTid() shr 22)).toShort(),
                (-123 - KeyEvent.getDeadChar(0, 0)).toByte(), TextUtils.indexOf("", '0') + 1189880587,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 51,
                SystemClock.uptimeMillis().compareTo(0L) - 2016412974, credentialKey)
            // The secondary credential is optional. The block below runs only when it is stored,
            // so an absent key leaves those entries untouched.
            val apiKeyCipherCredential = preferences.getString((credentialKey[0] as String).intern(), null)

            apiKeyCipherCredential?.let {
                val maxVolume1 = AudioTrack.getMaxVolume()
                val apiLabelKey = arrayOfNulls<Any>(1)
                decryptString((((android.os.Process.getThreadPriority(0) + 20) shr 6) + 30).toShort(),
                    (-65 - TextUtils.indexOf("", "", 0)).toByte(), Color.red(0) + 1189880596,
                    -44 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) - 2016412973, apiLabelKey)
                val ciphertextAPILabel = preferences.getString((apiLabelKey[0] as String).intern(), null)
                // Built the same way as the primary pair, but marked SECONDARY and using the
                // stored API label.
                val dataValue = EncryptedData(it, EncryptedData.CipherMode.SECONDARY,
                                      ciphertextAPILabel, EncryptedData.CipherMode.SECONDARY,
                                      ciphertextNoLabel)
                // The same decrypt-then-encrypt chain, with the same label as the primary pair.
                val ciphertextAPI = cipher.encrypt(apiCipher.decrypt(dataValue), ciphertextNoLabel)
                val credentialOutKey = arrayOfNulls<Any>(1)
                decryptString((TextUtils.indexOf("", '0') - 91).toShort(),
                    (TextUtils.getCapsMode("", 0, 0) - 123).toByte(),
                    android.os.Process.getGidForName("") + 1189880587, AndroidCharacter.getMirror('0').code - 98,
                    -2016412973 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), credentialOutKey)
                prefEditor.putString((credentialOutKey[0] as String).intern(), ciphertextAPI.encodeData(EncryptedData.CipherMode.SECONDARY))
                val minVolume = AudioTrack.getMinVolume()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val apiLabelOutKey = arrayOfNulls<Any>(1)
                decryptString(((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 30).toShort(),
                    (currentThreadTimeMillis.compareTo(-1L) - 66).toByte(),
                    (KeyEvent.getMaxKeyCode() shr 16) + 1189880596, -45 - View.MeasureSpec.getSize(0),
                    -2016412973 - KeyEvent.keyCodeFromString(""), apiLabelOutKey)
                // The label value comes from EncryptedData.dispatch, called with the new
                // ciphertext and fixed integers. Its result must be a String or the cast throws.
                prefEditor.putString((apiLabelOutKey[0] as String).intern(),
                    EncryptedData.dispatch(arrayOf<Any?>(ciphertextAPI), 1223536562, -1223536560,
                        System.identityHashCode(ciphertextAPI)) as String)
                // slot changes only when the secondary credential was present.
                slot = (counter + 15) % 128
            }

            // commit writes every staged value at once and returns whether the write succeeded.
            val result2 = prefEditor.commit()
            // clearState runs whether or not commit succeeded, but it is skipped if any earlier
            // step throws.
            apiCipher.clearState()
            return result2
        }

    }
}
