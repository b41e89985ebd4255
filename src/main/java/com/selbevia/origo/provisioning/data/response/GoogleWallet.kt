/*
 * Holds three optional string fields as a serializable value type and supplies equality, hashing
 * and a labelled text form over them. toString places four label strings, each returned by
 * decryptString with an offset computed from Android platform calls, between the field values.
 * decryptString resolves three static methods by reflection and caches them in
 * ReflectionCache.methodCache under fixed integer keys. It uses them to remap the key table,
 * derive a shift from keyInt and advance a DecodeState3 cursor. methodName supplies the names for
 * those lookups, so it runs before each first getMethod call.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.reflect.ReflectionCache
import com.selvarel.aes.DecodeState3
import java.io.Serializable
import java.lang.reflect.Method

data class GoogleWallet(@JvmField var blob: String? = null, @JvmField var cardInstanceId: String? = null, @JvmField var deepLinkId: String? = null): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleWallet) return false

        // Fields are compared with ==, which is null-safe for nullable strings, so two null blobs
        // count as equal.
        if (blob != other.blob) return false
        if (cardInstanceId != other.cardInstanceId) return false
        return deepLinkId == other.deepLinkId
    }

    override fun hashCode(): Int {
        // hashCode on a nullable String is Kotlin's Any?.hashCode extension, which gives 0 for
        // null; with all three fields null the result is 31*(31*0+0)+0 = 0.
        var result = blob.hashCode()
        result = 31 * result + cardInstanceId.hashCode()
        result = 31 * result + deepLinkId.hashCode()
        return result
    }

    override fun toString(): String {
        val blob = this.blob
        val cardInstanceId = this.cardInstanceId
        val deepLinkId = this.deepLinkId
        // Capacity 97 only presizes the buffer; longer field values still grow it.
        val builder = StringBuilder(97)
        // Each label is interned, so repeated toString calls share one instance per label text.
        // combineMeasuredStates(0, 0) is the bitwise or 0|0 = 0, so the offset here is 127.
        builder.append(decryptString(null, null, View.combineMeasuredStates(0, 0) + 127, "").intern())
            .append(blob)
        builder.append(decryptString(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), "").intern())
            .append(cardInstanceId)
        builder.append(decryptString(null, null, ImageFormat.getBitsPerPixel(0) + 128, "").intern())
            .append(deepLinkId)
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // The sign of the fraction picks the last offset: complexToFraction with data 0 yields
        // 0.0, so fractionSign is 0 and the offset is 127, whereas a positive result would give
        // 126.
        val fractionSign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
        return builder.append(decryptString(null, null, 127 - fractionSign, "").intern()).toString()
    }

    companion object {
        /**
         * Read by methodName only when it is asked for a name longer than one byte.
         */
        private val nameTable: ByteArray? = byteArrayOf()
        private val keyChars: CharArray? = charArrayOf()
        /**
         * Passed to the reflective key method once per decryptString call to get the shift
         * subtracted from every output character.
         */
        private val keyInt = 1412743246
        /**
         * These flags choose the branch: useBytes is tested first, then useChars, and the keys
         * array path runs only when both are false.
         */
        private val useChars = true
        private val useBytes = true

        /**
         * Decodes an obfuscated string through the key table. The character mapping,
         * the key transform and the step function are resolved reflectively and cached.
         */
        private fun decryptString(
            encrypted: String?,
            keys: IntArray?,
            offset: Int,
            salt: String?
        ): String {
            // The salt's bytes feed the first branch; a null salt leaves rawBytes null, and that
            // branch then throws at its !! check.
            val rawBytes = if (salt != null) (salt as java.lang.String).getBytes("") else null
            val encChars = encrypted?.toCharArray()
            val state = DecodeState3()
            var chars = keyChars
            try {
                // A present key table is rewritten character by character through a reflective
                // static method taking an int, and the mapped copy replaces it for the lookups
                // below; a null table skips this, and later lookups throw at chars!!.
                if (chars != null) {
                    val total = chars.size
                    val mapped = CharArray(total)
                    for (idx in 0 until total) {
                        // Cache-first lookup: the class is loaded and the method resolved only on
                        // a miss, then stored under the same fixed key, so later characters and
                        // later calls skip reflection.
                        var charMethod = ReflectionCache.methodCache[-280034451]
                        if (charMethod == null) {
                            val first = (ViewConfiguration.getTapTimeout() shr 16) + 643
                            val second = (61315 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 17
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // With offset 0, methodName writes the method name into name[0] before
                            // getMethod reads it.
                            methodName(0, 0, 0, name)
                            charMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[-280034451] = charMethod
                        }
                        // The mapped method receives the character's code as an int and must
                        // return a Char, or the cast throws ClassCastException.
                        mapped[idx] = (charMethod as Method).invoke(null, chars[idx].code) as Char
                    }
                    chars = mapped
                }

                var keyMethod = ReflectionCache.methodCache[1151508501]
                if (keyMethod == null) {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val type = ReflectionCache.loadClass(
                        1051 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                        Process.getGidForName("") + 20
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(0, 1, 0, name)
                    keyMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[1151508501] = keyMethod
                }
                // shift is computed once per call and subtracted in whichever branch runs.
                val shift = (keyMethod as Method).invoke(null, keyInt) as Int

                if (useBytes) {
                    state.length = rawBytes!!.size
                    val result = CharArray(state.length)
                    state.index = 0
                    // Progress depends on the step method, invoked with the state as both
                    // arguments after each character; this loop never changes state.index itself.
                    while (state.index < state.length) {
                        // Input is read back to front. For length 3, result[0] takes rawBytes[2]
                        // plus offset as an index into chars, and that char's code minus shift
                        // becomes the output.
                        result[state.index] =
                            (chars!![rawBytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                        var stepMethod = ReflectionCache.methodCache[1185647564]
                        if (stepMethod == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val type = ReflectionCache.loadClass(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1069,
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                                20 - KeyEvent.keyCodeFromString("")
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 2, 0, name)
                            // The step method takes two Object parameters; it shares cache key
                            // 1185647564 with the char branch, so whichever branch runs first
                            // fills the entry.
                            stepMethod = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1185647564] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, state, state)
                    }
                    return String(result)
                }

                if (useChars) {
                    state.length = encChars!!.size
                    val result = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        // Same reversal as the byte branch, except the input is a char code and
                        // offset is subtracted instead of added.
                        result[state.index] =
                            (chars!![encChars[state.length - 1 - state.index].code - offset].code - shift).toChar()
                        var stepMethod = ReflectionCache.methodCache[1185647564]
                        if (stepMethod == null) {
                            val first = (KeyEvent.getMaxKeyCode() shr 16) + 1069
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                first,
                                ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar(),
                                View.resolveSize(0, 0) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 2, 0, name)
                            stepMethod = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1185647564] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, state, state)
                    }
                    return String(result)
                }

                // The int-array branch also reverses and subtracts offset, but it advances
                // state.index inline instead of through the step method.
                state.length = keys!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] =
                        (chars!![keys[state.length - 1 - state.index] - offset].code - shift).toChar()
                    state.index = state.index + 1
                }
                return String(result)
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException;
                // rethrowing the cause surfaces the original error, and an exception without a
                // cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        /** Builds a method name for the reflective lookups from the name table. */
        private fun methodName(first: Byte, offset: Int, count: Byte, out: Array<Any?>) {
            val table = nameTable
            // Every call here passes first 0 and count 0, so scaled and last are 0 and bytes holds
            // one element. The loop stores value = 120 - offset and returns at index 0 without
            // reading the table, so offsets 0, 1 and 2 give three distinct one-byte names.
            val scaled = count * 3
            var tableIndex = 3 - (first.toInt() shl 2)
            var value = 120 - offset
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = 0
            // A null table shifts the starting value by last instead of being read; the !! below
            // is reached only when the loop goes past its first byte.
            if (table == null) {
                value += last
            }
            while (true) {
                bytes[index] = value.toByte()
                tableIndex++
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many
                    // characters as bytes.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Later bytes are running sums: each adds the table entry at tableIndex, already
                // incremented past its start of 3 - 4*first, to the previous value.
                value += table!![tableIndex]
                index++
            }
        }
    }
}
