/*
 * Uploads the endpoint's application properties to the server only when they have changed since
 * the last successful upload, and reports the outcome to a LorvoTor callback as a
 * TransactionResult. getResult builds the property map, encodes it, and compares the encoding with
 * the value held through getUserId; only when they differ does it send a PUT to the address from
 * buildUrl. The companion holds state shared by every instance: a logger resolved once, and the
 * data and key that decodeString and decodeMethodName read to produce strings and reflective
 * method names at run time.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.common.lifecycle.EntryBytesMapper
import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.http.HttpClient
import com.assaabloy.mobilekeys.api.internal.http.HttpException
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider
import com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.common.lifecycle.EncodingUtils
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty
import com.assaabloy.mobilekeys.endpointApi.dto.UpdateProperties
import com.google.gson.Gson
import com.stringcodec.state.CharState
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.zip.Adler32

/**
 * Open so it can be subclassed, but getResult is final, so the upload flow itself cannot be
 * overridden.
 */
open class PropertyUploader(
    private val client: HttpClient,
    private val callback: LorvoTorCallback,
    private val context: RequestConfig,
    vararg properties: ApplicationProperty
) : ResultProvider {

    /**
     * Keeps the vararg array so that getResult passes the same properties on each call.
     */
    private val properties: Array<out ApplicationProperty> = properties

    final override fun getResult(): TransactionResult {
        // The map is built from the endpoint, API client and configuration held in context,
        // together with the given properties.
        val propertyMap = EndpointPropertyBuilder.buildPropertyMap(
            context.endpoint,
            context.apiClient,
            context.configuration,
            properties
        )
        // The encoded map acts as a fingerprint of the properties: it decides whether an upload is
        // needed and is stored once an upload succeeds.
        val entries = EncodingUtils.encodeMapToBase64(
            propertyMap,
            EntryBytesMapper
        )
        // An unchanged encoding skips the network call and falls through to a plain success
        // result.
        if (entries != context.apiClient.getUserId()) {
            try {
                // The request body is the JSON form of an UpdateProperties object holding the same
                // map that was encoded above.
                val body = Gson().toJson(UpdateProperties().withProperties(propertyMap))
                // The installation id from the API client goes with the PUT; any HttpException
                // thrown here goes to the catch below.
                val response =
                    client.sendRequest(buildUrl(), body, HttpClient.RequestType.PUT, context.apiClient.getInstallationId())
                val statusCode = response.statusCode
                // Anything other than a 2xx success is reported as an internal error
                if (statusCode != 200 && statusCode != 201 && statusCode != 202 && statusCode != 204) {
                    // The thread time only feeds the first argument of the decodeString call
                    // below.
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val prefix = arrayOfNulls<Any>(1)
                    // decodeString writes its result into slot 0 of the array it is given, so the
                    // prefix is read back from prefix[0].
                    decodeString(
                        33 - threadTime.compareTo(-1L),
                        View.MeasureSpec.getMode(0) + 31,
                        "",
                        175 - TextUtils.indexOf("", '0', 0),
                        false,
                        prefix
                    )
                    val separator = arrayOfNulls<Any>(1)
                    decodeString(
                        7 - TextUtils.indexOf("", '0', 0),
                        -TextUtils.lastIndexOf("", '0', 0, 0),
                        "",
                        155 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        false,
                        separator
                    )
                    // The message reads prefix, status code, separator and response body, in that
                    // order, so the server's reply appears in the reported error.
                    val message = StringBuilder()
                        .append((prefix[0] as String).intern())
                        .append(response.statusCode)
                        .append((separator[0] as String).intern())
                        .append(response.body)
                        .toString()
                    return CallbackMigrationResult(
                        callback, ApiException(
                            InternalErrorCode.INTERNAL_ERROR,
                            message
                        )
                    )
                }
                // The new encoding is stored only after a 2xx status, so a failed upload leaves
                // the old value and the next call tries again.
                context.apiClient.setUserId(entries)
                // For a personalized endpoint the current time in milliseconds is saved under the
                // endpoint's seosId.
                if (context.endpoint.isPersonalized) {
                    context.apiClient.putLong(context.endpoint.seosId, System.currentTimeMillis())
                }
                return CallbackMigrationResult(callback)
            } catch (e: HttpException) {
                // Transport failures are logged as warnings and reported as
                // SERVER_COMMUNICATION_FAILED, wrapping the original exception.
                logger.warn(e.message)
                return CallbackMigrationResult(
                    callback, ApiException(
                        InternalErrorCode.SERVER_COMMUNICATION_FAILED,
                        e
                    )
                )
            }
        }
        return CallbackMigrationResult(callback)
    }

    /**
     * Builds the request address from the endpoint's directDownloadURL and seosId through
     * RequestFactory.formatArgs, whose result is cast to String.
     */
    private fun buildUrl(): String {
        return RequestFactory.formatArgs(
            arrayOf<Any?>(
                context.endpoint.directDownloadURL,
                context.endpoint.seosId
            ), 624220768, -624220768, System.currentTimeMillis().toInt()
        ) as String
    }

    companion object {
        /**
         * Read by decodeMethodName; while it is null that method takes a different start path.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Passed as the second argument to each reflective character transform in decodeString.
         */
        private var charKey = 0
        private val logger: Log4KeysLogger

        /**
         * Runs after the field initializers above, so the values set by initNameData and
         * initCharKey replace those defaults before any decoding runs.
         */
        init {
            initNameData()
            initCharKey()
            // The logger factory is resolved reflectively through the shared method cache
            logger = try {
                // Resolved methods are cached under fixed int keys in the shared method cache, so
                // the class lookup and getMethod happen only on first use.
                var factory = ReflectionCache.methodCache.get(-1993214679)
                if (factory == null) {
                    factory = (ReflectionCache.loadClass(
                        43 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        759 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache.put(-1993214679, factory)
                }
                (factory as Method).invoke(null, PropertyUploader::class.java) as Log4KeysLogger
            } catch (e: Throwable) {
                // Reflective calls wrap errors in an exception whose cause is the real one, so the
                // cause is rethrown when present.
                throw e.cause ?: e
            }
        }

        @JvmStatic
        fun checksum(map: Map<EndpointApiProperty, String?>): Long {
            val adler32 = Adler32()
            for (s in map.values) {
                if (s != null && !s.isEmpty()) {
                    val charsetName = arrayOfNulls<Any>(1)
                    decodeString(
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 5,
                        4 - View.MeasureSpec.getSize(0),
                        "",
                        149 - Color.alpha(0),
                        false,
                        charsetName
                    )
                    // The charset name comes from decodeString; Charset.forName throws if that
                    // name is not a supported charset.
                    adler32.update(s.toByteArray(Charset.forName((charsetName[0] as String).intern())))
                }
            }
            return adler32.value
        }

        private fun initNameData() {
            nameBytes = byteArrayOf()
            nameSeed = 176
        }

        private fun initCharKey() {
            charKey = -2108026098
        }

        // Shifts each char by the offset, transforms it reflectively, then optionally rotates and reverses the result
        private fun decodeString(
            length: Int,
            rotation: Int,
            encoded: String?,
            offset: Int,
            reverse: Boolean,
            out: Array<Any?>
        ) {
            val source = encoded?.toCharArray()
            val state = CharState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source!![state.index]
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = chars[position]
                val key = charKey
                val transformed = try {
                    var transform = ReflectionCache.methodCache.get(95367814)
                    if (transform == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val classId = 19 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                        val classKey = (TextUtils.indexOf("", "", 0, 0) + 17367).toChar()
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            classId,
                            classKey,
                            2018 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, methodName)
                        transform = type.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(95367814, transform)
                    }
                    (transform as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[position] = transformed
                try {
                    var step = ReflectionCache.methodCache.get(1731284441)
                    if (step == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            nanos.compareTo(0L) + 19,
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 41180).toChar(),
                            Color.green(0) + 2174
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(1, 0, 0, methodName)
                        step = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1731284441, step)
                    }
                    (step as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // The first rotation chars move to the end; with length 5 and rotation 2, "abcde"
                // becomes "cdeab".
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                // The reversed chars go into a new array, so chars is still unchanged while it is
                // read from the end.
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        var step = ReflectionCache.methodCache.get(1731284441)
                        if (step == null) {
                            val elapsed = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                21 - elapsed.compareTo(0L),
                                (Color.rgb(0, 0, 0) + 16818396).toChar(),
                                2174 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeMethodName(1, 0, 0, methodName)
                            step = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1731284441, step)
                        }
                        (step as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a method name from the stored byte deltas; each byte maps to one char with a zero high byte
        private fun decodeMethodName(seed: Byte, start: Int, size: Byte, out: Array<Any?>) {
            val data = nameBytes
            val length = (size.toInt() shl 2) + 1
            var position = 4 - (start shl 2)
            val result = ByteArray(length)
            var index: Int
            var value: Int
            if (data == null) {
                val first = position
                index = 0
                position++
                value = length - first
            } else {
                // With data present, the first value comes from seed alone: seed * 4 + 67.
                value = (seed.toInt() shl 2) + 67
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (++index == length) {
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                val step = data!![position]
                position++
                value -= step
            }
        }
    }
}
