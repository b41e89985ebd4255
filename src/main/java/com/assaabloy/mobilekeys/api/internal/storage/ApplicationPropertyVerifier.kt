/*
 * Migrates stored settings as a CommandHandler step. migrate checks whether the API client's
 * settings hold a legacy timestamp. If so, clearIfMatched rebuilds the endpoint property map,
 * compares its checksum to that timestamp and, on a match, writes the Base64-encoded map into the
 * client's userId. Both branches then remove one preference key from a SharedPreferences file; the
 * file name and the key are both produced at run time by decode, which runs chars through two
 * reflectively found static methods and then optionally rotates and reverses them. All methods
 * share mutable counters in the companion object, each kept in the range 0 to 127 by modulo 128.
 */
package com.assaabloy.mobilekeys.api.internal.storage

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.endpointprops.EndpointPropertyBuilder
import com.assaabloy.mobilekeys.api.internal.endpointprops.PropertyUploader
import com.assaabloy.mobilekeys.api.internal.endpointprops.RequestConfig
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler.SaveResult
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.common.lifecycle.EncodingUtils
import com.assaabloy.mobilekeys.common.lifecycle.EntryBytesMapper
import com.cipher.runtime.CharState
import java.lang.reflect.Method

/**
 * Runs one migration step over the client settings in config, using context only to open the
 * preferences file and applicationProperties only when building the property map.
 */
internal class ApplicationPropertyVerifier(
    private val context: Context,
    private val config: RequestConfig,
    private val applicationProperties: List<ApplicationProperty>
) :
    CommandHandler {
    /**
     * Opens the preferences before any check, so the file is read even when nothing is migrated;
     * ApiException from the property building or checksum propagates to the caller.
     */
    @Throws(ApiException::class)
    override fun migrate(): SaveResult {
        val preferences = getPreferences(context)
        val settings = config.apiClient
        // A timestamp of -1 counts as no stored value, in which case nothing is removed and
        // SUCCESS is the result.
        if (hasStoredValue(settings)) {
            // Worked example: with flowCounter at 100, step is 155, flowState becomes 155 % 128 =
            // 27 and the odd step takes the return path below.
            val step = flowCounter + 55
            flowState = step % 128
            if (step % 2 == 0) {
                clearIfMatched(preferences, config.apiClient)
                throw NullPointerException()
            }
            return clearIfMatched(
                preferences,
                config.apiClient
            )
        }
        val result = SaveResult.SUCCESS
        val step = flowState + 57
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * The caller passes config.apiClient as settings, so the checksum is compared with the same
     * client object whose userId is overwritten below.
     */
    private fun clearIfMatched(preferences: SharedPreferences, settings: DeviceSettings): SaveResult {
        flowCounter = (flowState + 59) % 128
        // The map combines endpoint, client and configuration data with every application
        // property, copied into an array in list order.
        val properties = EndpointPropertyBuilder.buildPropertyMap(
            config.endpoint,
            config.apiClient,
            config.configuration,
            applicationProperties.toTypedArray()
        )
        val checksum = PropertyUploader.checksum(properties)
        // An equal checksum means the stored value was computed from the current properties, so
        // the map itself can replace it.
        if (settings.legacyTimestamp == checksum) {
            flowState = (flowCounter + 101) % 128
            // The encoded map replaces userId on the client object held by config; only the key
            // removal below touches the preferences.
            val value = EncodingUtils.encodeMapToBase64(properties, EntryBytesMapper)
            config.apiClient.userId = value
            val editor = preferences.edit()
            // The decode arguments come from platform calls with fixed inputs; for example, a 500
            // ms long-press timeout shifted right by 16 gives 0, so length is 8 and offset is 270.
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
            val secondLongPressTimeout = ViewConfiguration.getLongPressTimeout()
            val keyOut = arrayOfNulls<Any>(1)
            decode(
                8 - (longPressTimeout shr 16), 1 - bitsPerPixel, "",
                (secondLongPressTimeout shr 16) + 270, false, keyOut
            )
            // commit writes synchronously and its boolean result is ignored; intern returns the
            // canonical instance of the decoded key.
            editor.remove((keyOut[0] as String).intern()).commit()
            val result = SaveResult.CHANGE_APPLIED
            val step = flowState + 21
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        } else {
            // On a mismatch the key is still removed, but userId is left unchanged and SUCCESS is
            // returned instead of CHANGE_APPLIED.
            val editor = preferences.edit()
            // With zero inputs these calls yield zeros, so this decode call uses length 8,
            // rotation 2 and offset 270.
            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
            val offsetBefore = TextUtils.getOffsetBefore("", 0)
            val defaultSize = View.getDefaultSize(0, 0)
            val keyOut = arrayOfNulls<Any>(1)
            decode(packedPositionGroup + 8, offsetBefore + 2, "", 270 - defaultSize, false, keyOut)
            editor.remove((keyOut[0] as String).intern()).commit()
            return SaveResult.SUCCESS
        }
    }

    companion object {
        /**
         * Read by decodeName; initNameData sets it to an empty array, which is not null, so
         * decodeName takes its seed branch.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * These counters are companion state shared by every instance and updated on each decode
         * and migrate call without synchronization.
         */
        private var decodeCounter = 0
        private var decodeState = 1
        private var flowCounter = 0
        private var flowState = 1
        /**
         * Passed to the first reflected method as its second argument for every char that decode
         * processes.
         */
        private var cipherKey = -2108025861

        init {
            initNameData()
        }

        /**
         * Called from the companion's init block, so the name data is set before any decode runs.
         */
        internal fun initNameData() {
            nameBytes = byteArrayOf()
            nameSeed = 102
        }

        private fun hasStoredValue(settings: DeviceSettings): Boolean {
            val step = flowCounter + 9
            flowState = step % 128
            if (step % 2 == 0) {
                settings.legacyTimestamp
                throw NullPointerException()
            }
            // The step above has already been computed from flowCounter, so flowState changes even
            // when this method returns false.
            val timestamp = settings.legacyTimestamp
            var stored = false
            // stored becomes true only when the timestamp differs from -1 and the next counter
            // step is odd; otherwise false is returned.
            if (timestamp != -1L) {
                val next = flowCounter + 23
                flowState = next % 128
                if (next % 2 != 0) {
                    stored = true
                }
            }
            return stored
        }

        private fun getPreferences(context: Context): SharedPreferences {
            flowState = (flowCounter + 75) % 128
            // For 0 inputs these three calls give 0, 0 and a length of 0.0, so decode receives
            // length 20, rotation 18, offset 269 and reverse true.
            val mode = View.MeasureSpec.getMode(0)
            val sizeAndState = View.resolveSizeAndState(0, 0, 0)
            val length = PointF.length(0.0f, 0.0f)
            val nameOut = arrayOfNulls<Any>(1)
            decode(
                20 - mode, sizeAndState + 18,
                "",
                269 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), true, nameOut
            )
            // Mode 0 opens the file as private to the app.
            val sharedPreferences = context.getSharedPreferences((nameOut[0] as String).intern(), 0)
            flowState = (flowCounter + 81) % 128
            return sharedPreferences
        }

        /**
         * Decodes a string stored in encoded form: shifts and transforms each char,
         * optionally rotates the result and optionally reverses it.
         */
        private fun decode(
            length: Int,
            rotation: Int,
            encoded: String?,
            offset: Int,
            reverse: Boolean,
            out: Array<Any?>
        ) {
            // encoded is converted once; source is then indexed up to length - 1, so length
            // decides how many chars are read.
            val source = encoded?.toCharArray()
            val state = CharState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source!![state.index]
                // Each char is first shifted by offset, then replaced by the reflected method's
                // result for that code and cipherKey.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = chars[position]
                val key = cipherKey
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = shifted.code
                    // The looked-up Method is cached under a fixed id, so the class resolution and
                    // name decoding below run only on the first miss.
                    var method = ReflectionCache.methodCache.get(95367814)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            18 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (17367 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 2018
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        // Seed 0 selects the name of the per-char method; seed 1 below selects the
                        // index-advancing one.
                        decodeName(0, -1, 0, nameOut)
                        method = type.getMethod(nameOut[0] as String, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.methodCache.put(95367814, method)
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // when present, else the reflection error itself.
                    throw e.cause ?: e
                }
                chars[position] = charValue
                // Advances the decoding position
                try {
                    // The same CharState is passed twice; the call is what moves state.index
                    // forward, and without it the loop would not end.
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(1731284441)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            Color.green(0) + 20,
                            (ImageFormat.getBitsPerPixel(0) + 41181).toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 2175
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, -1, 1, nameOut)
                        method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeState + 7) % 128
            }
            // Rotates left by rotation: with length 5 and chars abcde, rotation 2 copies ab to
            // positions 3 and 4 and cde to positions 0 to 2, giving cdeab.
            if (rotation > 0) {
                decodeState = (decodeCounter + 59) % 128
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so the two steps together determine the final order.
            if (reverse) {
                val step = decodeCounter + 63
                decodeState = step % 128
                val reversed: CharArray
                if (step % 2 == 0) {
                    reversed = CharArray(length)
                    state.index = 1
                } else {
                    reversed = CharArray(length)
                    state.index = 0
                }
                while (state.index < length) {
                    val inner = decodeCounter + 109
                    decodeState = inner % 128
                    if (inner % 2 == 0) {
                        reversed[state.index] = chars[length shr state.index shr 1]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.methodCache.get(1731284441)
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 20,
                                    (41180 - View.MeasureSpec.getSize(0)).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 2174
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, -1, 1, nameOut)
                                method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Fills reversed from the end of chars: with length 4, index 0 takes
                        // chars[3] and index 3 takes chars[0].
                        reversed[state.index] = chars[length - state.index - 1]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.methodCache.get(1731284441)
                            if (method == null) {
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val type = ReflectionCache.resolveClass(
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 19,
                                    ((if (globalActionKeyTimeout < 0L) -1
                                    else if (globalActionKeyTimeout == 0L) 0 else 1) + 41179).toChar(),
                                    2175 - (if (currentThreadTimeMillis < -1L) -1
                                    else if (currentThreadTimeMillis == -1L) 0 else 1)
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, -1, 1, nameOut)
                                method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Replacing chars lets the single conversion below serve both the reversed and
                // unreversed cases.
                chars = reversed
            }
            out[0] = String(chars)
        }

        /** Builds a method name from the stored name bytes. */
        private fun decodeName(half: Int, start: Int, seed: Int, out: Array<Any?>) {
            // last is twice half, and result holds last + 1 bytes; with half 0, as in every shown
            // call, one byte is produced.
            val last = half shl 1
            var position = start + 4
            val source = nameBytes
            val result = ByteArray(last + 1)
            var value: Int
            var index: Int
            if (source == null) {
                index = 0
                value = last - position
            } else {
                // Trace: seed 0 gives 67 and seed 1 gives 71; with half 0 the loop stores that
                // value and returns at once, before source is indexed.
                value = (seed shl 2) + 67
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                // Reached only when half is above 0; each further byte is the previous value minus
                // the next source byte, read from position start + 5 onward.
                val delta = source!![position]
                index++
                value -= delta
            }
        }
    }
}
