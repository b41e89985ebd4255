/*
 * Builds a SecureElementConnection on top of encrypted SharedPreferences. createConnection first
 * opens the preferences through SecurePreferenceStore, using a name and an alias produced by
 * decodeString, then logs a decoded message. It then wires PreferenceKeyStore, SettingsSync,
 * ApduChannel and SeosAppletSession around the same preferences instance. Storage failures are
 * reported to the optional statistics collector and turned into ApiException. The companion
 * resolves the logger by reflection during class init. decodeString maps each character to a long
 * through a reflective method, masks it with stringKey and keeps the low 16 bits as the output
 * character.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent3
import com.assaabloy.mobilekeys.api.internal.storage.SecurePreferenceStore
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection
import com.decoder.state.DecodeState
import java.io.IOException
import java.lang.reflect.Method
import java.security.GeneralSecurityException

/**
 * Creates [SecureElementConnection] instances backed by encrypted shared preferences.
 */
internal open class SecureElementConnector constructor(private val context: Context) {

    /**
     * The preferences are opened first, so a storage failure aborts before any session object is
     * created. The same prefs instance backs both the key store and SettingsSync.
     */
    fun createConnection(statisticsCollector: StatisticsCollector?): SecureElementConnection {
        val prefs = openPreferences(context, statisticsCollector)
        val alpha = Color.alpha(0)
        val message = arrayOfNulls<Any>(1)
        // Color.alpha(0) is 0, so the key passed is 46919.
        decodeString("", 46919 - alpha, message)
        logger.debug((message[0] as String).intern())

        val seStorage = PreferenceKeyStore(context, prefs)
        val smartKeyStore = SettingsSync(prefs, statisticsCollector)
        val apduChannel = ApduChannel(seStorage)
        // The session sees the key store only through ApduChannel, while SettingsSync is passed to
        // it directly.
        val connection = SeosAppletSession(apduChannel, smartKeyStore)
        flowStepB = (flowStepA + 45) % 128
        return connection
    }

    companion object {
        private var methodNameBytes: ByteArray? = null
        private var methodNameSeed = 0
        private var stringKey = 0L

        // Opaque counters updated along the control flow.
        private var decoderStepA = 0
        private var decoderStepB = 0
        private var flowStepA = 0
        private var flowStepB = 0

        /**
         * Assigned only in the companion init. createConnection depends on that init having
         * completed.
         */
        private val logger: Log4KeysLogger

        /**
         * Order matters: the counters and stringKey are set before the logger lookup and the
         * parity check. With flowStepB = 1 the step is 1 + 23 = 24, which is even, so init
         * completes without throwing.
         */
        init {
            initMethodNameBytes()
            decoderStepA = 0
            decoderStepB = 1
            flowStepA = 0
            flowStepB = 1
            initStringKey()
            logger = try {
                val args = arrayOf<Any?>(SecureElementConnector::class.java)
                var method = ReflectionCache.methodCache.get(-1993214679)
                if (method == null) {
                    // The factory method is resolved once and cached under a fixed key. It is
                    // called statically with this class as its only argument, and its result is
                    // cast to Log4KeysLogger.
                    method = (ReflectionCache.loadClass(
                        43 - View.combineMeasuredStates(0, 0),
                        TextUtils.getTrimmedLength("").toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 759
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache.put(-1993214679, method)
                }
                (method as Method).invoke(null, *args) as Log4KeysLogger
            } catch (e: Throwable) {
                // Unwraps InvocationTargetException so a failure in the logger factory surfaces as
                // its own exception during class init.
                throw e.cause ?: e
            }
            val step = flowStepB + 23
            flowStepA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Opens the encrypted preferences and turns checked security and I/O failures into
         * ApiException after reporting them.
         */
        private fun openPreferences(
            context: Context,
            statisticsCollector: StatisticsCollector?
        ): SharedPreferences {
            flowStepB = (flowStepA + 11) % 128
            val preferences = try {
                // PointF.length(0, 0) is 0, so the sign term is 0 and the key is 51419.
                val length = PointF.length(0.0f, 0.0f)
                val nameHolder = arrayOfNulls<Any>(1)
                decodeString(
                    "",
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 51419,
                    nameHolder
                )
                val preferencesName = (nameHolder[0] as String).intern()
                // Color.argb(0, 0, 0, 0) is 0, so the alias key is 39541.
                val argb = Color.argb(0, 0, 0, 0)
                val aliasHolder = arrayOfNulls<Any>(1)
                decodeString("", 39541 - argb, aliasHolder)
                SecurePreferenceStore.createEncryptedPreferences(
                    context,
                    preferencesName,
                    (aliasHolder[0] as String).intern()
                )
            } catch (e: GeneralSecurityException) {
                // A null collector skips the report silently. The ApiException is thrown either
                // way and keeps the original exception as its cause.
                statisticsCollector?.report(
                    StatisticsEvent3(
                        e,
                        StatisticsEvent3.EventReason.STORAGE_ERROR
                    )
                )
                throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
            } catch (e: IOException) {
                statisticsCollector?.report(
                    StatisticsEvent3(
                        e,
                        StatisticsEvent3.EventReason.STORAGE_ERROR
                    )
                )
                throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
            }
            flowStepB = (flowStepA + 99) % 128
            return preferences
        }

        // Decodes an obfuscated string and stores the result in out[0].
        private fun decodeString(encoded: String?, key: Int, out: Array<Any?>) {
            decoderStepB = (decoderStepA + 87) % 128
            val chars = (if (encoded != null) {
                val array = encoded.toCharArray()
                decoderStepA = (decoderStepB + 101) % 128
                array
            } else {
                null
            }) as CharArray
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val current = chars[state.index]
                val value = try {
                    // Each character code is passed together with the shared state to a static
                    // method that returns a long. The Method is cached after the first lookup.
                    val args = arrayOf<Any?>(current.code, state, state)
                    var method = ReflectionCache.methodCache.get(1877391611)
                    if (method == null) {
                        val decoderClass = ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 17,
                            ((ViewConfiguration.getTouchSlop() shr 8) + 2172).toChar(),
                            2390 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(1, 0, 0, name)
                        method = decoderClass.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache.put(1877391611, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both stringKey and the constant are fixed once init has run, so every character
                // is XORed with the same 64-bit mask.
                values[position] = value xor (stringKey xor 0x66bb03b50a682090L)
                // The loop body never increments state.index itself, so the loop only moves
                // forward through this reflective call.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(-984381965)
                    if (method == null) {
                        val stepClass = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0, 0) + 27,
                            Color.red(0).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 1353
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = stepClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-984381965, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // toInt().toChar() keeps the low 16 bits of each masked long as one UTF-16 character.
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                // The same step method that advances the first loop, and the same cache key, also
                // advance this second loop.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(-984381965)
                    if (method == null) {
                        val stepClass = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                            View.resolveSize(0, 0) + 1353
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = stepClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-984381965, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = String(decoded)
            decoderStepA = (decoderStepB + 91) % 128
            out[0] = result
        }

        /**
         * Sets the byte data and seed read by decodeMethodName. It runs first in the companion
         * init.
         */
        private fun initMethodNameBytes() {
            methodNameBytes = byteArrayOf()
            methodNameSeed = 230
        }

        /**
         * Sets the 64-bit value that decodeString combines with its own constant to form the mask.
         */
        private fun initStringKey() {
            stringKey = -7645592191020951824L
        }

        // Decodes a reflective method name and stores it in out[0].
        private fun decodeMethodName(seed: Short, position: Short, lengthFactor: Int, out: Array<Any?>) {
            val doubled = lengthFactor shl 1
            val data = methodNameBytes
            var dataIndex = 4 - (position.toInt() shl 1)
            var value = 114 - seed * 3
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index: Int
            if (data == null) {
                // When data is null the first value is replaced by dataIndex - value. Any further
                // byte would then fail on data!!.
                value = dataIndex - value
                dataIndex++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each additional byte is the previous value minus the next data byte, starting at
                // index 4 - 2 * position.
                val delta = data!![dataIndex]
                index++
                value -= delta
                dataIndex++
            }
        }
    }
}
