/*
 * Keeps analytics state for one named store in a private SharedPreferences file: a JSON payload
 * kept as a string, a set of long-valued counters whose keys share one prefix, and a random
 * session UUID. The constructor builds the file name and the three keys with the companion's
 * decoding helpers, then leaves opening the file to a lazy value built through prefsFor and
 * contextOf. The first read of prefs() runs openPrefs, which writes a new UUID under the id key
 * when none is stored, so getSessionId can assume one exists. Payload reads and single-key payload
 * removals both go through loadPayload, which picks its path from the sum of its first two
 * arguments. The stateA and stateB counters live in the companion, so calls on any instance
 * rewrite them.
 */
package com.assaabloy.mobilekeys.api.analytics.event.store

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.guard.runtime.CharCursor2
import com.guard.runtime.Cursor2
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import org.json.JSONObject
import java.lang.reflect.Method
import java.util.UUID

/**
 * The store name is appended to a fixed decoded prefix to form the file name. Two instances built
 * with the same name therefore read and write the same file, including the same session id.
 */
class PersistentEventStore(private val context: Context, private val name: String) :
    EventStore {
    /**
     * File passed to getSharedPreferences: the decoded prefix followed by the constructor's name.
     */
    private val prefsName: String
    /**
     * Key under which the payload JSONObject is stored as its toString() text.
     */
    private val payloadKey: String
    /**
     * Prepended to every counter name. getCounters uses it to separate counter entries from the
     * payload and id entries in the same file.
     */
    private val timestampPrefix: String
    /**
     * Key of the session UUID that openPrefs writes once per file.
     */
    private val idKey: String
    /**
     * Assigned last in init and read only through prefs(). Kotlin's default lazy mode is
     * synchronized, so openPrefs runs once per instance even if several threads read it first at
     * the same time.
     */
    private val lazyPrefs: Lazy<SharedPreferences>

    /**
     * Each decode helper writes its result into slot 0 of a one-element array, which is then cast
     * and interned. prefsName and idKey must be set before lazyPrefs is first read, which holds
     * because only prefs() reads it, after construction.
     */
    init {
        val prefixKey = Color.alpha(0).toChar()
        val keyCodeFromString = KeyEvent.keyCodeFromString("")
        val indexOf = TextUtils.indexOf("", '0')
        val prefixOut = arrayOfNulls<Any>(1)
        // TextUtils.indexOf on an empty string returns -1, so the length passed here is 12
        // characters read from cipherChars.
        decodeChars(prefixKey, keyCodeFromString, indexOf + 13, prefixOut)
        prefsName = (prefixOut[0] as String).intern() + name
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val payloadOut = arrayOfNulls<Any>(1)
        decodeString(127 - packedPositionForGroup.compareTo(0L), null, null, "", payloadOut)
        payloadKey = (payloadOut[0] as String).intern()
        val offsetAfter = TextUtils.getOffsetAfter("", 0)
        val timestampOut = arrayOfNulls<Any>(1)
        decodeString(offsetAfter + 127, null, null, "", timestampOut)
        timestampPrefix = (timestampOut[0] as String).intern()
        val idMask = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
        val indexOf1 = TextUtils.indexOf("", '0')
        val argb = Color.argb(0, 0, 0, 0)
        val idOut = arrayOfNulls<Any>(1)
        decodeChars(idMask, 11 - indexOf1, argb + 11, idOut)
        idKey = (idOut[0] as String).intern()
        // Captures this; the initializer fetches the context and opens the file only when prefs()
        // is first called, not during construction.
        lazyPrefs = lazy { prefsFor(this, contextOf(this)) }
    }

    /**
     * Holds the decoding tables and the two counters; all instances share these values.
     */
    companion object {
        /**
         * Step table for decodeName. It is read only when decodeName is asked for more than one
         * byte.
         */
        private var byteIndexes: ByteArray? = byteArrayOf()
        /**
         * Parity source for the per-character branch choices in decodeChars and decodeString.
         */
        private var opIndexA = 0
        private var opIndexB = 1
        /**
         * stateA and stateB are rewritten by most methods. Each update is taken modulo 128, so
         * both stay in 0..127.
         */
        private var stateA = 0
        private var stateB = 1
        /**
         * Encoded characters that decodeChars reads from, starting at its offset argument.
         */
        private var cipherChars = charArrayOf()
        /**
         * Passed unchanged to the mixing step of decodeChars for every character.
         */
        private var longKey = 3908417591540302214L
        /**
         * useByteIndexes is checked first in decodeString, so this flag matters only when that one
         * is false.
         */
        private var useStringChars = true
        private var useByteIndexes = true
        /**
         * Passed through a reflective per-character mapping in decodeString before lookups.
         * alphabetSeed feeds the seed subtracted from every looked-up character.
         */
        private var alphabet: CharArray? = charArrayOf()
        private var alphabetSeed = -1530611805

        /** Loads the stored payload, or removes one entry from it, depending on the selector values. */
        @JvmStatic
        fun loadPayload(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // inverted is ~first, that is -first - 1, and is used only in the selector test below.
            val inverted = first.inv()
            // The expression reduces to first + second, so third never affects the outcome.
            // getPayload passes 1437582300 and -1437582299, which sum to 1 and take the load path.
            // removeCounter passes -282567740 and 282567740, which sum to 0 and take the removal
            // path.
            if (first * -381 + second * 192 + inverted * -191 + (first or (second or third).inv()) * 191 +
                ((inverted or second).inv() or (second or third.inv()).inv()) * 191 != 1
            ) {
                // The removal path expects args[0] to be the store and args[1] to be the key to
                // remove.
                return removeFromPayload(args)
            }
            val eventStore = args[0] as PersistentEventStore
            val preferences = eventStore.prefs()
            val key = eventStore.payloadKey
            val defaultMask = (33712 - ImageFormat.getBitsPerPixel(0)).toChar()
            val defaultSize = View.getDefaultSize(0, 0)
            val maxKeyCode = KeyEvent.getMaxKeyCode()
            val defaultOut = arrayOfNulls<Any>(1)
            decodeChars(defaultMask, 23 - defaultSize, 2 - (maxKeyCode shr 16), defaultOut)
            // getString returns the supplied non-null default when the key is absent, so the !!
            // only guards the declared type. A non-string value stored under the key makes
            // SharedPreferences throw ClassCastException.
            val string = preferences.getString(key, (defaultOut[0] as String).intern())!!
            // A fresh JSONObject is parsed on every call; text that is not a JSON object makes the
            // constructor throw JSONException.
            val payload = JSONObject(string)
            stateB = (stateA + 57) % 128
            return payload
        }

        /**
         * Returns the constructor's context. In the code shown, only the lazy initializer uses it,
         * and it also advances stateA.
         */
        @JvmStatic
        fun contextOf(eventStore: PersistentEventStore): Context {
            val i = stateB + 11
            stateA = i % 128
            val context = eventStore.context
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return context
        }

        /**
         * Delegates to openPrefs and advances stateB. Reached only from the lazy initializer, so
         * it runs once per instance.
         */
        @JvmStatic
        fun prefsFor(eventStore: PersistentEventStore, context: Context): SharedPreferences {
            val i = stateA + 101
            stateB = i % 128
            val preferences = eventStore.openPrefs(context)
            if (i % 2 == 0) {
                throw ArithmeticException()
            }
            return preferences
        }

        /**
         * Loads the payload, removes one key and rewrites the whole JSON string. Removing a key
         * that is absent leaves the object unchanged, because JSONObject.remove returns null, but
         * the write still happens.
         */
        private fun removeFromPayload(args: Array<Any?>): Any? {
            val eventStore = args[0] as PersistentEventStore
            val key = args[1] as String
            stateB = (stateA + 13) % 128
            // Calls back into loadPayload with arguments summing to 1, so this nested call takes
            // the load path and cannot recurse into removal.
            val payload = loadPayload(
                arrayOf<Any?>(eventStore), 1437582300, -1437582299, System.identityHashCode(eventStore)
            ) as JSONObject
            payload.remove(key)
            // commit() writes to disk on the calling thread before returning.
            eventStore.prefs().edit().putString(eventStore.payloadKey, payload.toString()).commit()
            val i = stateB + 113
            stateA = i % 128
            if (i % 2 != 0) {
                throw ArithmeticException()
            }
            // The removal path always yields null, which removeCounter discards.
            return null
        }

        /** Decodes an obfuscated string from [cipherChars] through reflectively loaded helpers. */
        private fun decodeChars(mask: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The loop body never changes cursor.index itself. The reflective call that receives
            // the cursor twice is the only thing that can move it, so termination depends on that
            // call.
            val cursor = Cursor2()
            // One long per output character; a length of 0 skips both loops and produces an empty
            // string.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // The branch is chosen from opIndexA's parity on each iteration, and opIndexB is
                // overwritten as a side effect.
                val branch = opIndexA + 53
                opIndexB = branch % 128
                if (branch % 2 == 0) {
                    val position = cursor.index
                    val encoded = cipherChars[offset shr cursor.index]
                    val expanded = try {
                        // Methods are cached in ReflectionCache.cache by integer id. The first use
                        // loads the class, builds the method name with decodeName and stores the
                        // Method, so later characters and calls skip the lookup.
                        var method = ReflectionCache.cache[1669980602]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                TextUtils.getOffsetAfter("", 0) + 18,
                                (Color.blue(0) + 35539).toChar(),
                                TextUtils.lastIndexOf("", '0') + 1775
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 7, methodName)
                            method = type.getMethod(methodName[0] as String, Integer.TYPE)
                            ReflectionCache.cache[1669980602] = method
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause gives callers the
                        // underlying exception.
                        throw e.cause ?: e
                    }
                    val index = cursor.index.toLong()
                    val key = longKey
                    // Each expanded value is combined with its position, longKey and the mask
                    // character, so the same encoded character decodes differently at different
                    // positions.
                    val mixed = try {
                        var method = ReflectionCache.cache[-187995844]
                        if (method == null) {
                            val classIndex = TextUtils.getTrimmedLength("") + 19
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.loadClass(
                                classIndex,
                                (packedPositionForChild.compareTo(0L) + 59261).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1625
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 6, methodName)
                            method = type.getMethod(
                                methodName[0] as String,
                                java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                            )
                            ReflectionCache.cache[-187995844] = method
                        }
                        (method as Method).invoke(null, expanded, index, key, mask.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = mixed
                    try {
                        var method = ReflectionCache.cache[580285982]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val type = ReflectionCache.loadClass(
                                globalActionKeyTimeout.compareTo(0L) + 18,
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 46515).toChar(),
                                1893 - ExpandableListView.getPackedPositionType(0L)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[580285982] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val position = cursor.index
                    // This branch reads cipherChars[offset + index], so offset + length must not
                    // exceed cipherChars.size, or the read throws ArrayIndexOutOfBoundsException.
                    val encoded = cipherChars[offset + cursor.index]
                    val expanded = try {
                        var method = ReflectionCache.cache[1669980602]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 35539).toChar(),
                                TextUtils.getCapsMode("", 0, 0) + 1774
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 7, methodName)
                            method = type.getMethod(methodName[0] as String, Integer.TYPE)
                            ReflectionCache.cache[1669980602] = method
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val index = cursor.index.toLong()
                    val key = longKey
                    val mixed = try {
                        var method = ReflectionCache.cache[-187995844]
                        if (method == null) {
                            val classIndex = 19 - ExpandableListView.getPackedPositionType(0L)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                classIndex,
                                (59261 - zoomControlsTimeout.compareTo(0L)).toChar(),
                                1624 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 6, methodName)
                            method = type.getMethod(
                                methodName[0] as String,
                                java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                            )
                            ReflectionCache.cache[-187995844] = method
                        }
                        (method as Method).invoke(null, expanded, index, key, mask.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = mixed
                    try {
                        var method = ReflectionCache.cache[580285982]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                View.MeasureSpec.getSize(0) + 19,
                                (MotionEvent.axisFromString("") + 46517).toChar(),
                                1893 - Color.blue(0)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[580285982] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Second pass that turns the mixed longs into characters, moving the cursor through
            // the same reflective call.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val branch = opIndexA + 31
                opIndexB = branch % 128
                if (branch % 2 == 0) {
                    // toInt().toChar() keeps only the low 16 bits; for example, the long 0x10041
                    // becomes the character with code 0x41.
                    chars[cursor.index] = values[cursor.index].toInt().toChar()
                    try {
                        var method = ReflectionCache.cache[580285982]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                AndroidCharacter.getMirror('0').code - 29,
                                (46516 - View.resolveSize(0, 0)).toChar(),
                                TextUtils.lastIndexOf("", '0') + 1894
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[580285982] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    throw NullPointerException()
                }
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    var method = ReflectionCache.cache[580285982]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 19
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val type = ReflectionCache.loadClass(
                            classIndex,
                            (currentThreadTimeMillis.compareTo(-1L) + 46515).toChar(),
                            Gravity.getAbsoluteGravity(0, 0) + 1893
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, methodName)
                        method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[580285982] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The finished characters become the single result placed in out[0].
            out[0] = String(chars)
        }

        /** Decodes an obfuscated string by mapping indexes through [alphabet]. */
        private fun decodeString(shift: Int, indexes: IntArray?, text: String?, encoded: String?, out: Array<Any?>) {
            // The bytes of encoded are used only on the useByteIndexes path, and text's characters
            // only on the useStringChars path. The indexes array is the fallback source when both
            // flags are false.
            val bytes = encoded?.toByteArray(charset(""))
            val chars = if (text != null) {
                opIndexA = (opIndexB + 87) % 128
                text.toCharArray()
            } else {
                null
            }
            val cursor = CharCursor2()
            var table = alphabet
            // When alphabet is null, table stays null, and any path whose loop runs at least once
            // throws NullPointerException at table!!.
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                opIndexB = (opIndexA + 95) % 128
                // Each alphabet character is mapped one by one through a cached reflective call;
                // the mapped array replaces the raw alphabet as the lookup table.
                for (position in 0 until length) {
                    opIndexA = (opIndexB + 3) % 128
                    val c = table[position]
                    val value = try {
                        var method = ReflectionCache.cache[476874031]
                        if (method == null) {
                            val classIndex = 17 - (Process.myPid() shr 22)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (ReflectionCache.loadClass(
                                classIndex,
                                (elapsedRealtimeNanos.compareTo(0L) + 39836).toChar(),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 911
                            ) as Class<*>).getMethod("", Integer.TYPE)
                            ReflectionCache.cache[476874031] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                }
                table = decoded
            }
            // alphabetSeed is passed through another cached reflective call. Every path subtracts
            // the resulting seed from each looked-up character's code.
            val baseSeed = alphabetSeed
            val seed = try {
                var method = ReflectionCache.cache[84440876]
                if (method == null) {
                    val classIndex = 20 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val type = ReflectionCache.loadClass(
                        classIndex,
                        (zoomControlsTimeout.compareTo(0L) - 1).toChar(),
                        2252 - Color.alpha(0)
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 11, methodName)
                    method = type.getMethod(methodName[0] as String, Integer.TYPE)
                    ReflectionCache.cache[84440876] = method
                }
                (method as Method).invoke(null, baseSeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Byte path: reads bytes from last to first. Bytes are signed, so values above 127 are
            // negative before shift is added to form the table index.
            if (useByteIndexes) {
                opIndexA = (opIndexB + 65) % 128
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // With 3 bytes, result[0] comes from bytes[2] and result[2] from bytes[0], so
                    // the output is in reverse order.
                    result[cursor.index] =
                        (table!![bytes[cursor.length - 1 - cursor.index] + shift].code - seed).toChar()
                    try {
                        var method = ReflectionCache.cache[-79246954]
                        if (method == null) {
                            val classIndex = 19 - Gravity.getAbsoluteGravity(0, 0)
                            val classKey = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                classIndex,
                                classKey,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2233
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 13, methodName)
                            method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[-79246954] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    opIndexA = (opIndexB + 71) % 128
                }
                out[0] = String(result)
                return
            }
            // Character path, used only when useByteIndexes is false; it requires a non-null text
            // because of chars!!.
            if (useStringChars) {
                opIndexA = (opIndexB + 35) % 128
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val branch = opIndexB + 95
                    opIndexA = branch % 128
                    if (branch % 2 != 0) {
                        val position = cursor.index
                        result[position] = (table!![chars[0 - cursor.index].code shr shift].code % seed).toChar()
                        try {
                            var method = ReflectionCache.cache[-79246954]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    19 - Drawable.resolveOpacity(0, 0),
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                    Color.rgb(0, 0, 0) + 16779449
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 13, methodName)
                                method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache[-79246954] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Mirrors the byte path: characters are read from the end, and shift is
                        // subtracted from the character code before the table lookup.
                        result[cursor.index] =
                            (table!![chars[cursor.length - 1 - cursor.index].code - shift].code - seed).toChar()
                        try {
                            var method = ReflectionCache.cache[-79246954]
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 19,
                                    Color.green(0).toChar(),
                                    2233 - Color.blue(0)
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 13, methodName)
                                method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache[-79246954] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                out[0] = String(result)
                return
            }
            // Fallback path when both flags are false. It requires a non-null indexes array, and
            // it is the only loop in this method that increments cursor.index itself.
            cursor.length = indexes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                // Example: for indexes of size 3, result[0] uses indexes[2] - shift and result[2]
                // uses indexes[0] - shift, each then reduced by seed.
                result[cursor.index] = (table!![indexes[cursor.length - 1 - cursor.index] - shift].code - seed).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /** Builds a reflective member name from the running sums over [byteIndexes]. */
        private fun decodeName(start: Byte, count: Short, base: Short, out: Array<Any?>) {
            // The output has 1 - 3*count bytes and starts from 110 - base. With count 0, as in
            // every call shown, the loop returns after writing that one byte and never reads
            // byteIndexes.
            var value = 110 - base
            var sourceIndex = (start.toInt() shl 1) + 4
            val source = byteIndexes
            val scaled = count * 3
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            // Starting at -1 makes the first increment write slot 0. The loop stops once position
            // reaches last, which equals the final slot index.
            var position = -1
            // A null table moves the read start up by one and offsets the first byte by last. With
            // count 0, no step is read, so nothing is dereferenced.
            if (source == null) {
                sourceIndex++
                value = last + value
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the running sum of the previous value and the next step.
                // toByte() keeps only the low 8 bits, so sums above 255 wrap.
                val step = source!![sourceIndex]
                sourceIndex++
                value += step
            }
        }
    }

    /**
     * Every read and write in this class goes through here. The first call builds lazyPrefs, which
     * opens the file and ensures a session id exists.
     */
    private fun prefs(): SharedPreferences {
        val i = stateB + 73
        stateA = i % 128
        if (i % 2 != 0) {
            lazyPrefs.value
            throw NullPointerException()
        }
        return lazyPrefs.value
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Both branches do the same work, and the parity test only
     * affects the shared counters.
     */
    private fun openPrefs(context: Context): SharedPreferences {
        val i = stateB + 113
        stateA = i % 128
        val sharedPreferences: SharedPreferences
        if (i % 2 != 0) {
            sharedPreferences = context.getSharedPreferences(prefsName, 0)
            // A UUID is written only when no id is stored. The id therefore stays the same across
            // instances and process restarts for the same file, until the entry is cleared.
            if (sharedPreferences.getString(idKey, null) == null) {
                sharedPreferences.edit().putString(idKey, UUID.randomUUID().toString()).commit()
                stateA = (stateB + 25) % 128
            }
        } else {
            sharedPreferences = context.getSharedPreferences(prefsName, 0)
            if (sharedPreferences.getString(idKey, null) == null) {
                sharedPreferences.edit().putString(idKey, UUID.randomUUID().toString()).commit()
                stateA = (stateB + 25) % 128
            }
        }
        return sharedPreferences
    }

    /**
     * Builds a new map from a snapshot of all entries. Keys without the counter prefix, such as
     * the payload and id, are skipped.
     */
    override fun getCounters(): Map<String, Long> {
        val map = HashMap<String, Long>()
        val all = prefs().all
        for ((key, value) in all) {
            stateA = (stateB + 105) % 128
            // replace() removes every occurrence of the prefix, not only the leading one; a key of
            // the prefix followed by "scan" maps to "scan".
            if (key.startsWith(timestampPrefix)) {
                val i = stateA + 51
                stateB = i % 128
                if (i % 2 == 0) {
                    // The value is read through toString(), so a stored long 42 becomes 42L. A
                    // non-numeric value under the prefix throws NumberFormatException. This branch
                    // also matches the prefix case-insensitively when stripping it.
                    map[key.replace(timestampPrefix, "", true)] = value.toString().toLong()
                    continue
                }
                map[key.replace(timestampPrefix, "")] = value.toString().toLong()
            }
        }
        return map
    }

    /**
     * Stores time as the counter's value, replacing any earlier value rather than adding to it.
     */
    override fun addToCounter(name: String, time: Long) {
        prefs().edit().putLong(timestampPrefix + name, time).commit()
        val i = stateA + 71
        stateB = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Deletes the entry, so the name disappears from getCounters instead of reading as zero.
     */
    override fun resetCounter(name: String) {
        prefs().edit().remove(timestampPrefix + name).commit()
        stateB = (stateA + 125) % 128
    }

    /**
     * Replaces the whole stored payload with this object's current JSON text; nothing is merged
     * with the earlier value.
     */
    override fun setPayload(payload: JSONObject) {
        stateA = (stateB + 85) % 128
        prefs().edit().putString(payloadKey, payload.toString()).commit()
        val i = stateA + 31
        stateB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * The !! relies on openPrefs having stored an id when prefs() first built the lazy value.
     */
    override fun getSessionId(): String {
        stateB = (stateA + 3) % 128
        val string = prefs().getString(idKey, null)!!
        stateA = (stateB + 59) % 128
        return string
    }

    /**
     * Removes key from the JSON payload through loadPayload's removal path. Counter entries
     * written by addToCounter are not touched.
     */
    override fun removeCounter(key: String) {
        loadPayload(arrayOf<Any?>(this, key), -282567740, 282567740, System.identityHashCode(this))
    }

    /**
     * Returns a newly parsed copy of the stored text on each call. Changes to the returned object
     * are not saved until setPayload is called with it.
     */
    override fun getPayload(): JSONObject {
        return loadPayload(arrayOf<Any?>(this), 1437582300, -1437582299, System.identityHashCode(this)) as JSONObject
    }
}
