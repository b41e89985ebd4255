/*
 * Keeps one encrypted SharedPreferences store and exposes static companion functions that read,
 * write and remove values by key. setContext has to run first. It builds the store with an
 * AES256_GCM master key, AES256_SIV key encryption and AES256_GCM value encryption. Every read
 * then reaches the store through loadPreferences, which throws IllegalStateException until the
 * store exists. Writes go through one cached Editor and are committed with apply. Most calls log
 * the key at debug level, with the surrounding text produced by three private decoding helpers.
 * Those helpers resolve their worker methods by reflection and keep each Method in ReflectionCache
 * under a fixed integer key, so each lookup happens only once.
 */
package com.selbevia.origo.api.sds.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.selvarel.aes.DecodeState3
import com.selvarel.aes.DecodeState4
import com.selvarel.aes.IntTriple
import com.selvarel.aes.runtime.ReflectionCache
import com.selbevia.origo.logger.OrigoLogger
import org.slf4j.Logger
import java.io.IOException
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.util.HashSet

/**
 * The constructor is private, so the only object is the one the companion creates eagerly.
 */
class EncryptedPrefs private constructor() {

    /**
     * Decoded once, during construction. It is passed as the file name to
     * EncryptedSharedPreferences.create. The offset is 127 adjusted by a right-shifted system
     * value.
     */
    private val fileName = decryptValue(127 - (ViewConfiguration.getEdgeSlop() shr 16), "").intern()
    /**
     * Decoded the same way as fileName but with the opposite sign on the adjustment. It is used as
     * the MasterKey alias.
     */
    private val keyAlias = decryptValue(127 + (ViewConfiguration.getEdgeSlop() shr 16), "").intern()
    /**
     * Stays null until initPrefs succeeds. loadPreferences throws while it is null.
     */
    private var preferences: SharedPreferences? = null
    /**
     * This editor is shared by every write through writeEditor. Reusing one editor means each
     * apply commits only the change made just before it.
     */
    private var editor: SharedPreferences.Editor? = null

    /**
     * Returns at once if a store is already open, so later setContext calls keep the first store
     * and its editor, whatever context they pass.
     */
    private fun initPrefs(context: Context) {
        if (preferences != null) return
        // Any failure in create is rethrown as a RuntimeException before preferences is assigned.
        // preferences therefore stays null and a later setContext tries again.
        val created = try {
            val prefs = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    MasterKey.Builder(context, keyAlias).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            // The editor is taken here, inside the try, so writeEditor normally finds it ready.
            editor = prefs.edit()
            prefs
        } catch (e: GeneralSecurityException) {
            // The message is a decoded prefix followed by the original message, and e is kept as
            // the cause. A null message is appended by StringBuilder as the text null.
            throw RuntimeException(StringBuilder(64)
                    .append(decryptValue(127 - View.MeasureSpec.makeMeasureSpec(0, 0), "").intern())
                    .append(e.message)
                    .toString(), e)
        } catch (e: IOException) {
            // I/O failures get the same prefix and wrapping as the security failures above.
            throw RuntimeException(StringBuilder(64)
                    .append(decryptValue(127 - View.MeasureSpec.makeMeasureSpec(0, 0), "").intern())
                    .append(e.message)
                    .toString(), e)
        }
        // Assigned only after create returned, which marks the store as open.
        preferences = created
    }

    /**
     * Every read and every editor fallback passes through this check. Calling any of them before
     * setContext ends in IllegalStateException with a decoded message.
     */
    private fun loadPreferences(): SharedPreferences = preferences
            ?: throw IllegalStateException(decryptValue(127 - (ViewConfiguration.getTouchSlop() shr 8), "").intern())

    /**
     * Holds the constants read by the decoding helpers, then the logger, then the single instance,
     * and initializes them in that order.
     */
    companion object PrefsOps {

        // Only checked for null in methodName. A non-null value makes the name depend on the seed
        // argument.
        private val nameSeed: ByteArray? = byteArrayOf()
        // decryptValue maps each character of this table through a reflected method. It uses the
        // mapped copy and leaves the field unchanged.
        private val charTable: CharArray? = charArrayOf()
        // Passed to a reflected method in decryptValue. The integer result is subtracted from
        // every table character.
        private val charKey = 1412743308
        // When true, decryptValue takes the reversed path, which is its only path that returns.
        // When false, it throws NullPointerException.
        private val reverseDecode = true

        // Only its null state matters. It chooses between a fixed character code and one computed
        // from the index.
        private val companionNameSeed: ByteArray? = byteArrayOf()
        // Index passed to companionMethodName when looking up the per-byte transform in
        // decryptBytes.
        private val byteMethodIndex = 27
        // Second argument of the per-character transform in decryptChars.
        private val charShiftKey = -1333603405
        // Paired with start in the reflected call that gives the table index. It is also XORed
        // with xorMask to offset the read position.
        private val byteIndexKey = 310249038
        // Paired with count in the reflected call that gives the length. It is also XORed with
        // xorMask when the length is read from the table.
        private val byteCountKey = 730368367
        // Passed with step to the reflected call that produces the first character in
        // decryptBytes.
        private val byteStepKey = -938818983
        // Source table for decryptBytes. It is read backwards from a computed position.
        private val byteTable: ByteArray? = byteArrayOf()
        // 64-bit mask. Every use narrows the XOR result to Int, and most then narrow it to Byte,
        // so only the low 32 or 8 bits take effect.
        private val xorMask = 0xe07a0c552b888960uL.toLong()

        // The logger name is decoded through decryptValue. This field is initialized after the
        // fields decryptValue reads.
        private val logger: Logger = OrigoLogger.getLoggerFactory().getLogger(decryptValue(127 + AudioTrack.getMinVolume().compareTo(0.0f), "").intern())

        // Must stay declared after charTable, charKey and reverseDecode. Its constructor runs
        // decryptValue during the same static initialization. If those fields were not yet set,
        // reverseDecode would read false and decoding would throw.
        private val instance = EncryptedPrefs()

        // Single access point used by every operation below.
        private fun instance(): EncryptedPrefs = instance

        // Returns the editor cached by initPrefs. If none is cached, it asks loadPreferences for
        // one, which throws when setContext never ran.
        private val writeEditor: SharedPreferences.Editor
            get() {
                val i = instance()
                if (i.editor == null) {
                    i.editor = i.loadPreferences().edit()
                }
                return i.editor!!
            }

        // A null set removes the key instead of storing null. The key is logged between two
        // decoded fragments either way.
        @JvmStatic
        fun putStringSet(key: String, value: Set<String>?) {
            // The null branch logs with a different pair of fragments from the store branch.
            if (value == null) {
                logger.debug(StringBuilder(49)
                        .append(decryptChars(KeyEvent.normalizeMetaState(0) + 9, 8 - TextUtils.indexOf("", '0'), "", Color.blue(0) + 247).intern())
                        .append(key)
                        .append(decryptChars(5 - View.MeasureSpec.getSize(0), ExpandableListView.getPackedPositionGroup(0L) + 24, "", 253 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
                        .toString())
                // apply updates the in-memory values at once and writes to disk in the background.
                // The return skips the store branch.
                writeEditor.remove(key).apply()
                return
            }
            logger.debug(StringBuilder(49)
                    .append(decryptChars((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 9, 9 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), "", CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 247).intern())
                    .append(key)
                    .append(decryptBytes((37 - TextUtils.getTrimmedLength("")).toByte(), (75 - KeyEvent.normalizeMetaState(0)).toShort(),
                            -972459802 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                            (KeyEvent.getMaxKeyCode() shr 16) + 478000359,
                            -16 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)).intern())
                    .toString())
            // Stores the set as given through the shared editor.
            writeEditor.putStringSet(key, value).apply()
        }

        // Same rule as putStringSet: a null value deletes the key rather than storing anything.
        @JvmStatic
        fun putString(key: String, value: String?) {
            if (value == null) {
                logger.debug(StringBuilder(45)
                        .append(decryptChars((ViewConfiguration.getFadingEdgeLength() shr 16) + 3, 6 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), "", 243 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())
                        .append(key)
                        .append(decryptChars(CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 5, (ViewConfiguration.getDoubleTapTimeout() shr 16) + 24, "", TextUtils.indexOf("", '0') + 255).intern())
                        .toString())
                // Removal and commit happen in one chained call on the shared editor.
                writeEditor.remove(key).apply()
                return
            }
            logger.debug(StringBuilder(41)
                    .append(decryptChars(SystemClock.elapsedRealtime().compareTo(0L) + 2, 5 - (ViewConfiguration.getJumpTapTimeout() shr 16), "", TextUtils.getOffsetBefore("", 0) + 243).intern())
                    .append(key)
                    .append(decryptBytes((9 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toByte(), (-9 - Color.green(0)).toShort(),
                            ExpandableListView.getPackedPositionChild(0L) - 972459821,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 478000359,
                            -16 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern())
                    .toString())
            // Non-null values are stored unchanged. Encryption is left to the store.
            writeEditor.putString(key, value).apply()
        }

        // Always stores, since an Int can't be null. Logs first, then writes.
        @JvmStatic
        fun putInt(key: String, value: Int) {
            logger.debug(StringBuilder(41)
                    .append(decryptChars(TextUtils.indexOf("", '0') + 4, 5 - TextUtils.indexOf("", ""), "", SystemClock.elapsedRealtimeNanos().compareTo(0L) + 242).intern())
                    .append(key)
                    .append(decryptBytes((9 - (android.os.Process.myPid() shr 22)).toByte(), (Color.alpha(0) - 9).toShort(),
                            -972459822 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            TextUtils.indexOf("", "", 0, 0) + 478000359,
                            -16 - AudioTrack.getMinVolume().compareTo(0.0f)).intern())
                    .toString())
            writeEditor.putInt(key, value).apply()
        }

        // Shorthand that stores true, which is the value hasKey looks for.
        @JvmStatic
        fun putBoolean(key: String) = putBoolean(key, true)

        // Logs the key, then stores the flag through the shared editor.
        @JvmStatic
        fun putBoolean(key: String, value: Boolean) {
            logger.debug(StringBuilder(41)
                    .append(decryptChars(3 - Drawable.resolveOpacity(0, 0), (ViewConfiguration.getTapTimeout() shr 16) + 5, "", 243 - Color.argb(0, 0, 0, 0)).intern())
                    .append(key)
                    .append(decryptBytes((CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 9).toByte(), (AudioTrack.getMaxVolume().compareTo(0.0f) - 10).toShort(),
                            TextUtils.indexOf("", "", 0, 0) - 972459822,
                            478000359 - TextUtils.getOffsetBefore("", 0),
                            -17 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).intern())
                    .toString())
            writeEditor.putBoolean(key, value).apply()
        }

        // Removes without logging. It still goes through writeEditor, so it throws if the store
        // isn't open.
        @JvmStatic
        fun remove(key: String) = writeEditor.remove(key).apply()

        // Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
        // the key holds another type.
        @JvmStatic
        fun getInt(key: String, defValue: Int): Int {
            val i = instance()
            logger.debug(StringBuilder(42)
                    .append(decryptChars(3 - (ViewConfiguration.getKeyRepeatDelay() shr 16), 5 - (ViewConfiguration.getPressedStateDuration() shr 16), "", 243 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern())
                    .append(key)
                    .append(decryptChars(13 - TextUtils.indexOf("", '0', 0, 0), (android.os.Process.myPid() shr 22) + 21, "", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 251).intern())
                    .toString())
            return i.loadPreferences().getInt(key, defValue)
        }

        // Passes defValue to the store. An absent key therefore yields defValue, even though the
        // declared return type allows null.
        @JvmStatic
        fun getString(key: String, defValue: String): String? {
            val i = instance()
            logger.debug(StringBuilder(42)
                    .append(decryptChars(ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 2, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 5, "", TextUtils.indexOf("", '0') + 244).intern())
                    .append(key)
                    .append(decryptChars(14 - (ViewConfiguration.getFadingEdgeLength() shr 16), 21 - (KeyEvent.getMaxKeyCode() shr 16), "", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 251).intern())
                    .toString())
            return i.loadPreferences().getString(key, defValue)
        }

        // Not JvmStatic, so Java callers reach it through PrefsOps. An absent key returns a fresh
        // empty HashSet rather than null.
        fun getStringSet(key: String): Set<String>? {
            val defaultValue: MutableSet<String> = HashSet()
            val i = instance()
            logger.debug(StringBuilder(42)
                    .append(decryptChars(View.MeasureSpec.getSize(0) + 3, View.combineMeasuredStates(0, 0) + 5, "", 243 - Color.blue(0)).intern())
                    .append(key)
                    .append(decryptChars(14 - TextUtils.indexOf("", ""), 22 - SystemClock.elapsedRealtime().compareTo(0L), "", ExpandableListView.getPackedPositionChild(0L) + 252).intern())
                    .toString())
            return i.loadPreferences().getStringSet(key, defaultValue)
        }

        // Reads the string twice through getString, which defaults to an empty string. An absent
        // or empty value leaves a zero-length array. A stored "AQI=" decodes to the bytes 1 and 2.
        fun getBytes(key: String): ByteArray {
            var bytes = ByteArray(0)
            if (!TextUtils.isEmpty(getString(key))) {
                // NO_WRAP matches the encoding in putString(key, ByteArray), so both sides agree
                // on the absence of line breaks.
                bytes = android.util.Base64.decode(getString(key), android.util.Base64.NO_WRAP)
            }
            return bytes
        }

        // Encodes with NO_WRAP for getBytes to read back. Because the encoded string is never
        // null, this overload never removes the key.
        @JvmStatic
        fun putString(key: String, value: ByteArray) = putString(key, android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP))

        // Convenience read with an empty-string default. getBytes relies on it.
        fun getString(key: String): String? = getString(key, "")

        // Absent keys read as 0.
        fun getLong(key: String): Long = getLong(key, 0L)

        // Logs the key, then reads with the caller's default.
        @JvmStatic
        fun getLong(key: String, defValue: Long): Long {
            val i = instance()
            logger.debug(StringBuilder(42)
                    .append(decryptChars((ViewConfiguration.getEdgeSlop() shr 16) + 3, 5 - View.MeasureSpec.getSize(0), "", (ViewConfiguration.getWindowTouchSlop() shr 8) + 243).intern())
                    .append(key)
                    .append(decryptChars(14 - (android.os.Process.myPid() shr 22), 20 - TextUtils.lastIndexOf("", '0', 0), "", 251 - TextUtils.getOffsetAfter("", 0)).intern())
                    .toString())
            return i.loadPreferences().getLong(key, defValue)
        }

        // Logs the key with decoded fragments, then stores the value through the shared editor.
        @JvmStatic
        fun putLong(key: String, value: Long) {
            logger.debug(StringBuilder(41)
                    .append(decryptChars(3 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 5, "", 243 - KeyEvent.normalizeMetaState(0)).intern())
                    .append(key)
                    .append(decryptBytes((9 - TypedValue.complexToFloat(0).compareTo(0.0f)).toByte(), (-9 - (ViewConfiguration.getTapTimeout() shr 16)).toShort(),
                            -972459822 - TextUtils.indexOf("", "", 0),
                            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 478000360,
                            -17 - ExpandableListView.getPackedPositionChild(0L)).intern())
                    .toString())
            writeEditor.putLong(key, value).apply()
        }

        // Reads the key as a boolean with default false. It returns true only when the key holds
        // true, for example after putBoolean(key), not merely when the key exists. A value of
        // another type makes the store throw ClassCastException.
        @JvmStatic
        fun hasKey(key: String): Boolean {
            val i = instance()
            logger.debug(StringBuilder(42)
                    .append(decryptChars(TextUtils.getCapsMode("", 0, 0) + 3, 53 - AndroidCharacter.getMirror('0').code, "", 243 - Color.red(0)).intern())
                    .append(key)
                    .append(decryptChars(ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 13, 21 - ExpandableListView.getPackedPositionGroup(0L), "", 251 - Color.blue(0)).intern())
                    .toString())
            return i.loadPreferences().getBoolean(key, false)
        }

        // Must run before any other operation. Only the first successful call builds the store.
        @JvmStatic
        fun setContext(context: Context) = instance().initPrefs(context)

        // Reads directly without logging. Absent keys give defValue.
        @JvmStatic
        fun getBoolean(key: String, defValue: Boolean): Boolean = instance().loadPreferences().getBoolean(key, defValue)

        /** The preferences keep [listener] and tell it the key of each value that changes. */
        @JvmStatic
        fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
                instance().loadPreferences().registerOnSharedPreferenceChangeListener(listener)

        // Alias for getString with a caller-supplied default.
        @JvmStatic
        fun get(key: String, defValue: String): String? = getString(key, defValue)

        // Alias whose absent value is an empty string.
        @JvmStatic
        fun read(key: String): String? = getString(key)

        // Alias for putString, so null removes the key.
        @JvmStatic
        fun put(key: String, value: String?) = putString(key, value)

        // Same as putString. Every value is already encrypted by the store, so nothing extra
        // happens here.
        @JvmStatic
        fun putEncryptedString(key: String, value: String?) = putString(key, value)

        /** Selector call: 1 removes the key in args[0]. */
        @JvmStatic
        fun remove(args: Array<Any?>, first: Int, second: Int) {
            // Acts only when first plus second equals 1, for example (1, 0) or (0, 1). Any other
            // pair does nothing. args[0] must be a String or the cast throws.
            if (first + second == 1) remove(args[0] as String)
        }

        /** Selector call: 1 opens the preferences for the context in args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // Same sum rule as the remove selector. third is ignored and the result is always
            // null.
            if (first + second == 1) setContext(args[0] as Context)
            return null
        }

        // Decodes a string through the character table, reading the input bytes back to front.
        private fun decryptValue(offset: Int, data: String): String {
            // These input bytes serve as indices into the character table after adding offset.
            val bytes = data.toByteArray(charset(""))
            val state = DecodeState3()
            // When the table is non-null, it is rebuilt character by character through a reflected
            // one-argument method.
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                var index = 0
                while (index < length) {
                    val value = try {
                        // The Method is resolved once and stored under this key. Later calls skip
                        // class resolution and lookup.
                        var method = ReflectionCache.cache[-280034451]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(643 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 61315).toChar(),
                                    18 - AudioTrack.getMinVolume().compareTo(0.0f)) as Class<*>
                            // The method name is a single character produced by methodName.
                            method = type.getMethod(methodName(2), Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-280034451] = method
                        }
                        (method as Method).invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps target exceptions, so this rethrows the cause when
                        // there is one and the original throwable otherwise.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                    index++
                }
                table = decoded
            }
            // The subtraction key comes from a reflected method applied to charKey. It is computed
            // once per call.
            val key = try {
                var method = ReflectionCache.cache[1151508501]
                if (method == null) {
                    val type = ReflectionCache.resolveClass(1050 - KeyEvent.keyCodeFromString(""),
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            AudioTrack.getMinVolume().compareTo(0.0f) + 19) as Class<*>
                    method = type.getMethod(methodName(1), Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1151508501] = method
                }
                (method as Method).invoke(null, charKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Output position i reads input byte length-1-i. With three bytes, position 0 reads
            // bytes[2] and position 2 reads bytes[0].
            if (reverseDecode) {
                state.length = bytes.size
                val chars = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // A byte plus offset outside the table range throws
                    // ArrayIndexOutOfBoundsException. Subtracting the key wraps to 16 bits when
                    // converted to Char.
                    chars[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                    // Nothing else in this loop changes state.index. The loop therefore ends only
                    // through this reflected call on state.
                    try {
                        var method = ReflectionCache.cache[1185647564]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(1068 - TextUtils.indexOf("", '0', 0),
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    Color.alpha(0) + 20) as Class<*>
                            method = type.getMethod(methodName(0), Any::class.java, Any::class.java)
                            ReflectionCache.cache[1185647564] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(chars)
            }
            // Reached only when reverseDecode is false.
            throw NullPointerException()
        }

        private fun methodName(seed: Byte): String {
            // With a non-null seed array the code is seed plus 118, narrowed to a byte. Seed 2
            // gives code 120. A null array gives code 3.
            val bytes = byteArrayOf((if (nameSeed == null) 3 else seed + 118).toByte())
            return String(bytes, Charsets.ISO_8859_1)
        }

        // Shifts each character, optionally rotates the result, then reverses it.
        private fun decryptChars(rotation: Int, length: Int, data: String, shift: Int): String {
            // data must have at least length characters, or reading source throws.
            val source = data.toCharArray()
            val state = IntTriple()
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source[state.index]
                // Adds shift to each code. toChar keeps only 16 bits, so large sums wrap.
                chars[state.index] = (shift + state.current.code).toChar()
                val position = state.index
                val c = chars[position]
                // A reflected two-int method replaces the shifted character, using charShiftKey as
                // its second argument.
                val value = try {
                    var method = ReflectionCache.cache[-1212490361]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(552 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                                (AndroidCharacter.getMirror('0').code + 12743).toChar(),
                                View.getDefaultSize(0, 0) + 18) as Class<*>
                        method = type.getMethod(companionMethodName(0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1212490361] = method
                    }
                    (method as Method).invoke(null, c.code, charShiftKey) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[position] = value
                // state.index is changed only here, so this call is what moves the loop forward.
                try {
                    var method = ReflectionCache.cache[1244147640]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1069,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                Gravity.getAbsoluteGravity(0, 0) + 20) as Class<*>
                        method = type.getMethod(companionMethodName(2), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1244147640] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation. Length 5 and rotation 2 turn "abcde" into "cdeab". A
            // rotation larger than length makes arraycopy throw, and zero or less skips the
            // rotation.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reverses the result, so "cdeab" becomes "baedc".
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                reversed[state.index] = chars[length - state.index - 1]
                try {
                    // Shares the cache key with the loop above, so whichever loop resolves the
                    // method first fills it for both.
                    var method = ReflectionCache.cache[1244147640]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(1069 - TextUtils.getOffsetAfter("", 0),
                                TypedValue.complexToFloat(0).compareTo(0.0f).toChar(),
                                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 20) as Class<*>
                        method = type.getMethod(companionMethodName(2), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1244147640] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(reversed)
        }

        // Builds a string from the byte table, each character derived from the previous one.
        private fun decryptBytes(mask: Byte, delta: Short, start: Int, step: Int, count: Int): String {
            val state = DecodeState4()
            val builder = StringBuilder()
            // The length comes from a reflected call on count and byteCountKey. A result of -1
            // means the length is stored in the table instead.
            var length = try {
                var method = ReflectionCache.cache[-340165494]
                if (method == null) {
                    val type = ReflectionCache.resolveClass((ViewConfiguration.getEdgeSlop() shr 16) + 838,
                            (44722 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                            17 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                    method = type.getMethod(companionMethodName(30), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[-340165494] = method
                }
                (method as Method).invoke(null, count, byteCountKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Records whether the table path was taken. That later adds one to the start position.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        val value = try {
                            var method = ReflectionCache.cache[-567693077]
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(TextUtils.lastIndexOf("", '0', 0) + 700,
                                        (62015 - KeyEvent.keyCodeFromString("")).toChar(),
                                        20 - android.os.Process.getElapsedCpuTime().compareTo(0L)) as Class<*>
                                method = type.getMethod(companionMethodName(byteMethodIndex.toByte().toInt()), Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-567693077] = method
                            }
                            (method as Method).invoke(null, bytes[index].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                        index++
                    }
                    bytes = decoded
                }
                bytes!!
                val table = byteTable
                // Index into byteTable, computed by the same reflected method used for the length,
                // this time from start and byteIndexKey.
                val index = try {
                    var method = ReflectionCache.cache[-340165494]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 838,
                                (Color.argb(0, 0, 0, 0) + 44721).toChar(),
                                18 - SystemClock.elapsedRealtimeNanos().compareTo(0L)) as Class<*>
                        method = type.getMethod(companionMethodName(30), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-340165494] = method
                    }
                    (method as Method).invoke(null, start, byteIndexKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Table byte XOR mask plus byteCountKey XOR mask, narrowed to a byte. The length
                // therefore ends up between -128 and 127.
                length = ((table!![index].toLong() xor xorMask).toInt().toByte() + (byteCountKey.toLong() xor xorMask).toInt()).toByte().toInt()
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                val indexKey = (byteIndexKey.toLong() xor xorMask).toInt()
                val extra = if (fromTable != 0) 1 else 0
                // Start position in byteTable. Later characters are read backwards from here.
                state.position = start + length - 2 + indexKey + extra
                // This reflected call gets state, step, byteStepKey and the builder. It returns a
                // StringBuilder, and the first character is appended from state.current.
                val result = try {
                    var method = ReflectionCache.cache[1166194823]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 914,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 20) as Class<*>
                        method = type.getMethod(companionMethodName(31), Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.cache[1166194823] = method
                    }
                    (method as Method).invoke(null, state, step, byteStepKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (k in 0 until size) {
                        decoded[k] = (bytes[k].toLong() xor xorMask).toInt().toByte()
                    }
                    bytes = decoded
                }
                // Is 1 only when byteTable is null. In that case the loop throws
                // NullPointerException on its first pass.
                val tableMissing = if (bytes != null) 0 else 1
                state.count = 1
                // Appends length minus one more characters, so the result holds length characters
                // in all.
                while (state.count < length) {
                    if ((tableMissing xor 1) == 0) {
                        state.position--
                        throw NullPointerException()
                    }
                    // Reads the table byte at the current position, then moves the position down
                    // by one.
                    val b = (byteTable!![state.position--].toLong() xor xorMask).toInt().toByte()
                    // The next code is the previous code plus ((b + delta) narrowed to a byte) XOR
                    // mask. With previous 100, b 5, delta -3 and mask 0, the next code is 102.
                    state.current = (state.previous.code + ((b + delta).toByte().toInt() xor mask.toInt())).toChar()
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        private fun companionMethodName(index: Int): String {
            // The code is 100 minus index, narrowed to a byte: index 0 gives 100 and index 30
            // gives 70. A null companionNameSeed gives code 3 whatever the index.
            val bytes = byteArrayOf((if (companionNameSeed == null) 3 else 100 - index).toByte())
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
