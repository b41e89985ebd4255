/*
 * Sends analytics events over HTTP with OkHttp and turns each response into an EventRecord. post
 * logs the call and parses the URL. buildRequest then assembles a Call with two fixed headers, the
 * caller's context headers and an optional body, and post executes it. handleResponse reads the
 * body and has logResponse log it before wrapping the code and body. Log messages and the fixed
 * header names and values are produced at call time by decryptChars and decryptString, whose
 * helper methods are found by reflection and cached in ReflectionCache under fixed keys. The
 * companion's counters are static and are rewritten by every instance and call without any
 * locking.
 */
package com.assaabloy.mobilekeys.api.analytics.event.model

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.analytics.event.error.AnalyticsException
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.CipherState
import com.decoder.state.DecodeState
import okhttp3.Call
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.lang.reflect.Method
import java.net.URL
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.sign

/**
 * Each instance builds one OkHttpClient in its constructor and reuses it for every post call, so
 * its connection pool and timeouts are shared by all requests sent through that instance.
 */
class HttpAnalyticsTransport : AnalyticsTransport {
    /**
     * Obtained from a static factory method that is found by reflection, not created directly.
     */
    private val logger: Log4KeysLogger
    private val httpClient: OkHttpClient

    /**
     * The byte parameter is never read. The public no-argument constructor reaches this one
     * through the char constructor, so every instance resolves its logger and builds its client
     * here.
     */
    private constructor(dummy: Byte) {
        val resolvedLogger = try {
            val args = arrayOf<Any?>(HttpAnalyticsTransport::class.java)
            // The factory Method is cached under this key, so only the first instance pays for the
            // class and method lookup. Later instances reuse the cached Method.
            var factoryMethod = ReflectionCache.cache.get(-1993214679)
            if (factoryMethod == null) {
                // The class is found from three numbers computed from ViewConfiguration and View
                // calls. The method is then looked up with a single Class parameter to match the
                // argument built above.
                factoryMethod = (ReflectionCache.resolveClass(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43,
                    View.getDefaultSize(0, 0).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 759
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.cache.put(-1993214679, factoryMethod)
            }
            (factoryMethod as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown to surface the factory's own exception. A throwable without a
            // cause is rethrown as it is.
            throw e.cause ?: e
        }
        this.logger = resolvedLogger
        // MODERN_TLS is the only spec passed to the client below, so OkHttp refuses cleartext http
        // URLs and makes only TLS connections that fit this spec.
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        val connectionSpec = specBuilder.build()
        val builder = OkHttpClient.Builder()
        // Connect and write time out after 10 seconds and read after 20 seconds. Each timeout
        // applies to one phase of a request, not to the whole call.
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        // Retries after connection failures and follows redirects, including those that switch
        // between http and https. A redirect to plain http still fails because of the single TLS
        // spec.
        builder.retryOnConnectionFailure(true)
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        builder.connectionSpecs(Collections.singletonList(connectionSpec))
        httpClient = builder.build()
    }

    /**
     * Delegates with a zero byte. The value is ignored.
     */
    constructor(dummy: Char) : this(0.toByte())

    constructor() : this('\u0000')

    /**
     * Runs synchronously: execute() blocks the calling thread until the response arrives or a
     * timeout fires. The method returns the EventRecord built by handleResponse.
     */
    override fun post(
        url: String,
        boundaryCheckerCondition: String?,
        method: AnalyticsTransport.HttpMethod,
        context: Map<String, String>
    ): EventRecord {
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // Color.blue(0) is 0, so the shift byte passed to decryptChars is 62.
        val shift = (62 - Color.blue(0)).toByte()
        val message = arrayOfNulls<Any>(1)
        decryptChars(19 - elapsedRealtimeNanos.sign, "", shift, message)
        // The decoded text is the format message, and the method name and URL are its arguments.
        logger.debug((message[0] as String).intern(), method.name, url)
        // Every Exception is wrapped in an AnalyticsException that keeps its message and cause.
        // This covers MalformedURLException from URL, IllegalArgumentException from HttpUrl.get,
        // IOException from execute and anything from handleResponse. Errors that are not
        // Exceptions pass through unwrapped.
        val record = try {
            val urlAPI = URL(url)
            handleResponse(
                buildRequest(method, urlAPI, boundaryCheckerCondition, context).execute(),
                urlAPI
            )
        } catch (exception: Exception) {
            throw AnalyticsException(exception.message, exception)
        }
        // flagIndex becomes flagNext plus 15 reduced modulo 128, so it stays in 0..127 while the
        // counters are non-negative.
        val check = flagNext + 15
        flagIndex = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        return record
    }

    /**
     * Builds a Call but does not run it; post calls execute on the result. Header order is the two
     * fixed headers first, then the context entries in the map's iteration order.
     */
    private fun buildRequest(
        method: AnalyticsTransport.HttpMethod,
        url: URL,
        boundaryCheckerCondition: String?,
        context: Map<String, String>
    ): Call {
        val requestBuilder = Request.Builder()
        val urlString = url.toString()
        var requestBody: RequestBody? = null
        // HttpUrl.get throws IllegalArgumentException for a URL that is not http or https. post
        // turns that into an AnalyticsException.
        requestBuilder.url(
            HttpUrl.get(urlString))

        // The first header name and value are both decoded by decryptChars, each with its own
        // length and shift computed from ViewConfiguration and ExpandableListView calls.
        val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
        val firstNameShift = (95 - TextUtils.indexOf("", '0', 0, 0)).toByte()
        val firstNameOut = arrayOfNulls<Any>(1)
        decryptChars(12 - (keyRepeatDelay shr 16), "", firstNameShift, firstNameOut)
        val firstHeaderName = (firstNameOut[0] as String).intern()
        val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
        val firstValueShift = (ExpandableListView.getPackedPositionType(0L) + 15).toByte()
        val firstValueOut = arrayOfNulls<Any>(1)
        decryptChars((fadingEdgeLength shr 16) + 16, "", firstValueShift, firstValueOut)
        val firstHeaderValue = (firstValueOut[0] as String).intern()
        // addHeader appends rather than replaces. A context entry whose key equals a fixed header
        // name therefore adds a second line with that name.
        requestBuilder.addHeader(firstHeaderName, firstHeaderValue)

        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val secondNameOut = arrayOfNulls<Any>(1)
        // The second header name comes from decryptString instead. The integer argument becomes
        // DecodeState.key there.
        decryptString("", globalActionKeyTimeout.sign + 32602, secondNameOut)
        val secondHeaderName = (secondNameOut[0] as String).intern()
        val maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize()
        val secondValueShift = (ExpandableListView.getPackedPositionGroup(0L) + 15).toByte()
        val secondValueOut = arrayOfNulls<Any>(1)
        decryptChars((maximumDrawingCacheSize shr 24) + 16, "", secondValueShift, secondValueOut)
        val secondHeaderValue = (secondValueOut[0] as String).intern()
        requestBuilder.addHeader(secondHeaderName, secondHeaderValue)

        // An empty map adds nothing. Keys and values must be valid header text, or OkHttp's
        // addHeader throws, and post reports that as an AnalyticsException.
        for (entry in context) {
            requestBuilder.addHeader(entry.key, entry.value)
        }

        // OkHttp rejects a body on GET and requires one for methods such as POST and PUT. So GET
        // keeps a null body, and every other method gets either the caller's string or an empty
        // body.
        if (AnalyticsTransport.HttpMethod.GET !== method) {
            flagNext = (flagIndex + 43) % 128
            if (!boundaryCheckerCondition.isNullOrEmpty()) {
                flagIndex = (flagNext + 121) % 128
                // A null media type means OkHttp encodes the string as UTF-8 and the body sets no
                // Content-Type header.
                requestBody = RequestBody.create(null, boundaryCheckerCondition)
            } else {
                val emptyBody = ByteArray(0)
                // A zero-length byte body satisfies OkHttp's rule that these methods carry a body
                // when the caller passes null or an empty string.
                requestBody = RequestBody.create(null, emptyBody, 0, 0)
            }
        }

        // The enum constant's name is used as the HTTP verb, so the names must match real method
        // names, such as POST.
        requestBuilder.method(method.name, requestBody)
        val httpRequest = requestBuilder.build()
        return httpClient.newCall(httpRequest)
    }

    /**
     * Turns a Response into an EventRecord holding the status code and the full body text, or null
     * when the response has no body.
     */
    @Throws(IOException::class, AnalyticsException::class)
    private fun handleResponse(response: Response, url: URL): EventRecord {
        val code = response.code()
        val body: ResponseBody? = response.body()
        var bodyString: String? = null
        if (body != null) {
            val check = flagIndex + 67
            flagNext = check % 128
            if (check % 2 == 0) {
                body.string()
                throw NullPointerException()
            }
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once. It can throw IOException, which post wraps.
            bodyString = body.string()
        }
        // Logging happens before the record is built, so every handled response is logged whatever
        // its code.
        logResponse(url, code, bodyString)
        val record = EventRecord(code, bodyString)
        val check = flagIndex + 21
        flagNext = check % 128
        if (check % 2 == 0) {
            throw ArithmeticException()
        }
        return record
    }

    /**
     * Codes 200, 201 and 202 go straight to the debug message at the end. Any other code takes the
     * warn branch unless it equals the constant chosen by the parity of check, which is 204 when
     * check is odd. Example: a 500 is always warned, and a 204 with an odd check falls through to
     * debug.
     */
    private fun logResponse(url: URL, code: Int, body: String?) {
        if (code != 200 && code != 201 && code != 202) {
            var counter = flagIndex
            val check = counter + 75
            flagNext = check % 128
            if (if (check % 2 == 0) code != 25430 else code != 204) {
                counter += 33
                flagNext = counter % 128
                val deadChar = KeyEvent.getDeadChar(0, 0)
                val warnShift = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 83).toByte()
                val warnOut = arrayOfNulls<Any>(1)
                decryptChars(78 - deadChar, "", warnShift, warnOut)
                logger.warn((warnOut[0] as String).intern(), url.toString(), code, body)
                flagNext = (flagIndex + 107) % 128
                // The return keeps warn and debug exclusive, so each response is logged exactly
                // once.
                return
            }
        }
        val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
        val debugShift = (79 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte()
        val debugOut = arrayOfNulls<Any>(1)
        decryptChars(39 - (jumpTapTimeout shr 16), "", debugShift, debugOut)
        val message = (debugOut[0] as String).intern()
        // The debug call passes code before the URL, while the warn call passes the URL first.
        // Each decoded format string pairs with its own argument order.
        logger.debug(message, code, url.toString(), body)
    }

    companion object {
        /**
         * Filled by initCipher during class initialization and read by decodeLookupName as its
         * byte source.
         */
        private var cipherBytes: ByteArray? = null
        private var cipherOffset: Int = 0
        /**
         * sequenceIndex and sequenceNext are counters rewritten by the decoding methods, each
         * normally reduced modulo 128.
         */
        private var sequenceIndex: Int = 0
        private var sequenceNext: Int = 1
        /**
         * flagIndex and flagNext are counters rewritten by the request and response methods,
         * reduced modulo 128 in the same way.
         */
        private var flagIndex: Int = 0
        private var flagNext: Int = 1
        /**
         * Every call to decryptChars maps each character through a reflected helper into a local
         * copy, leaving this array unchanged.
         */
        private var keyChars: CharArray? = charArrayOf()
        /**
         * Mapped through the same helper in decryptChars. The result's code is the table row width
         * used in every table index.
         */
        private var keyMarker: Char = '\u1901'
        /**
         * Combined with a fixed constant by XOR and applied to every value decryptString decodes.
         */
        private var keyMask: Long = -4291160238489417317L

        /**
         * Runs once, when the companion is first initialized, so cipherBytes is set before any
         * decodeLookupName call.
         */
        init {
            initCipher()
        }

        // Decodes an obfuscated string with a table cipher and stores it in out[0].
        private fun decryptChars(cipherLength: Int, key: String?, primaryShift: Byte, out: Array<Any?>) {
            // Only the counters change here. The key itself is not modified.
            var counter = sequenceIndex
            sequenceNext = (counter + 65) % 128
            val plainText: CharArray?
            if (key != null) {
                counter += 47
                sequenceNext = counter % 128
                // A null key leaves plainText null, and the later !! reads throw
                // NullPointerException whenever there is a pair or an odd final character to
                // decode.
                plainText = key.toCharArray()
            } else {
                plainText = null
            }
            // CipherState carries the current position, the two characters of the pair and their
            // rows and columns. The reflected calls below receive it, and firstRow and secondRow
            // are assigned nowhere in this method.
            val cipher = CipherState()
            var table = keyChars
            if (table != null) {
                sequenceNext = (sequenceIndex + 67) % 128
                val length = table.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    val current = table[index]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(current.code)
                        // The same cache key is used for the marker lookup below, so whichever
                        // path runs first stores the Method and the other reuses it.
                        var charMethod = ReflectionCache.cache.get(1692094744)
                        if (charMethod == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val decoderClass = ReflectionCache.resolveClass(
                                20 - globalActionKeyTimeout.sign,
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 59260).toChar(),
                                1624 - View.MeasureSpec.getSize(0)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeLookupName(0, 0, 57, methodName)
                            charMethod = decoderClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1692094744, charMethod)
                        }
                        (charMethod as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = decodedChar
                }
                // From here on, table is the mapped copy, and all reads in the pair loop index
                // into it.
                table = decoded
            }
            // markerValue.code serves as the table width: a cell sits at row * width + column.
            val markerValue = try {
                val args = arrayOf<Any?>(keyMarker.code)
                var charMethod = ReflectionCache.cache.get(1692094744)
                if (charMethod == null) {
                    val classId = KeyEvent.getModifierMetaStateMask().toByte() + 20
                    val classKey = ((ViewConfiguration.getLongPressTimeout() shr 16) + 59260).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val decoderClass = ReflectionCache.resolveClass(
                        classId,
                        classKey,
                        1625 - elapsedRealtime.sign
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    decodeLookupName(0, 0, 57, methodName)
                    charMethod = decoderClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1692094744, charMethod)
                }
                (charMethod as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // plainText must hold at least cipherLength characters, or the reads below throw
            // IndexOutOfBounds.
            val outString = CharArray(cipherLength)
            val end: Int
            // With an odd length, the last character is decoded alone and the pair loop covers the
            // rest. Example: length 5 gives end 4, character 4 becomes plainText[4] minus the
            // shift, and pairs (0,1) and (2,3) are decoded below.
            if (cipherLength % 2 != 0) {
                val check = sequenceIndex + 75
                sequenceNext = check % 128
                if (check % 2 == 0) {
                    end = cipherLength + 52
                    outString[end] = (plainText!![end].code / primaryShift).toChar()
                } else {
                    end = cipherLength - 1
                    outString[end] = (plainText!![end].code - primaryShift).toChar()
                }
            } else {
                end = cipherLength
            }

            // With end of 0 or 1 there is no full pair, so only the XOR pass below applies.
            if (end > 1) {
                cipher.position = 0
                // Each pass reads two characters at position and position + 1, so end must be even
                // for the loop to stay inside plainText.
                while (cipher.position < end) {
                    cipher.firstChar = plainText!![cipher.position]
                    cipher.secondChar = plainText[cipher.position + 1]
                    if (cipher.firstChar == cipher.secondChar) {
                        val check = sequenceNext + 23
                        sequenceIndex = check % 128
                        if (check % 2 != 0) {
                            outString[cipher.position] = (cipher.firstChar.code shl primaryShift.toInt()).toChar()
                            outString[cipher.position] = (cipher.secondChar.code + primaryShift).toChar()
                        } else {
                            // In this branch, a pair of identical characters is decoded by
                            // subtracting the shift from each character instead of looking it up
                            // in the table.
                            outString[cipher.position] = (cipher.firstChar.code - primaryShift).toChar()
                            outString[cipher.position + 1] = (cipher.secondChar.code - primaryShift).toChar()
                        }
                        sequenceIndex = (sequenceNext + 111) % 128
                    } else {
                        // A pair of different characters is decoded through the table. The first
                        // case is a pair sharing a column, detected by comparing a reflected
                        // result with secondColumn. The second is a pair sharing a row, where both
                        // columns step left. Otherwise the two cells form a rectangle and the
                        // columns swap.
                        val columnCheck = try {
                            val args = arrayOf<Any?>(
                                cipher, cipher, markerValue.code,
                                cipher, cipher, markerValue.code,
                                cipher, cipher, markerValue.code,
                                cipher, cipher, markerValue.code,
                                cipher
                            )
                            var columnMethod = ReflectionCache.cache.get(159332583)
                            if (columnMethod == null) {
                                val distance = PointF.length(0.0f, 0.0f)
                                val decoderClass = ReflectionCache.resolveClass(
                                    (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 19,
                                    (59260 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                    1624 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeLookupName(0, 0, 3, methodName)
                                columnMethod = decoderClass.getMethod(
                                    methodName[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.cache.put(159332583, columnMethod)
                            }
                            (columnMethod as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (columnCheck == cipher.secondColumn) {
                            val tableIndex = try {
                                val args = arrayOf<Any?>(
                                    cipher, cipher, markerValue.code, markerValue.code,
                                    cipher, cipher, markerValue.code, markerValue.code,
                                    cipher, markerValue.code, cipher
                                )
                                var indexMethod = ReflectionCache.cache.get(-900765829)
                                if (indexMethod == null) {
                                    val decoderClass = ReflectionCache.resolveClass(
                                        19 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                        View.resolveSizeAndState(0, 0, 0).toChar(),
                                        Color.blue(0) + 1102
                                    ) as Class<*>
                                    val methodName = arrayOfNulls<Any>(1)
                                    decodeLookupName(0, 0, 0, methodName)
                                    indexMethod = decoderClass.getMethod(
                                        methodName[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache.put(-900765829, indexMethod)
                                }
                                (indexMethod as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // In the shared-column case, the first character's cell index comes
                            // from the reflected helper, while the second is computed directly
                            // from secondRow and secondColumn.
                            outString[cipher.position] = table!![tableIndex]
                            outString[cipher.position + 1] =
                                table[cipher.secondRow * markerValue.code + cipher.secondColumn]
                        } else if (cipher.firstRow == cipher.secondRow) {
                            // Adding width minus 1 before the modulo steps one column left and
                            // wraps. With width 5, column 0 becomes (0 + 5 - 1) % 5 = 4, the last
                            // column.
                            cipher.firstColumn = (cipher.firstColumn + markerValue.code - 1) % markerValue.code
                            cipher.secondColumn = (cipher.secondColumn + markerValue.code - 1) % markerValue.code
                            outString[cipher.position] =
                                table!![cipher.firstRow * markerValue.code + cipher.firstColumn]
                            outString[cipher.position + 1] =
                                table[cipher.secondRow * markerValue.code + cipher.secondColumn]
                        } else {
                            // In the rectangle case, each character keeps its own row and takes
                            // its partner's column.
                            outString[cipher.position] =
                                table!![cipher.firstRow * markerValue.code + cipher.secondColumn]
                            outString[cipher.position + 1] =
                                table[cipher.secondRow * markerValue.code + cipher.firstColumn]
                        }
                    }
                    // Moves to the next pair. An odd tail at end is never reached here because end
                    // is even.
                    cipher.position += 2
                }
            }

            // Every output character, including an odd tail, is XORed with the same 16-bit mask.
            // This step runs even when no pairs were decoded.
            for (index in 0 until cipherLength) {
                outString[index] = (outString[index].code xor 0x359a).toChar()
            }
            // Callers read out[0] and intern it, so repeated decodes of the same text share one
            // String instance.
            out[0] = String(outString)
        }

        // Decodes an obfuscated string through the reflected decoder and stores it in out[0].
        private fun decryptString(key: String?, keyLen: Int, out: Array<Any?>) {
            val check = sequenceNext + 85
            var counter = check % 128
            sequenceIndex = counter
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            val cipherText: CharArray?
            if (key != null) {
                // Only the counter changes here. The key is copied into cipherText, and a null key
                // makes the !! at the size read below throw NullPointerException.
                counter += 117
                sequenceNext = counter % 128
                cipherText = key.toCharArray()
            } else {
                cipherText = null
            }
            // state.key takes keyLen, and state.index drives both loops. The reflected helpers
            // receive state, and neither loop changes state.index itself, so each loop ends only
            // because the reflected advance call moves the index forward.
            val state = DecodeState()
            state.key = keyLen
            val length = cipherText!!.size
            val cipherBits = LongArray(length)
            state.index = 0
            while (state.index < cipherText.size) {
                val index = state.index
                val current = cipherText[state.index]
                // Each character code is turned into a Long by a reflected static method with the
                // parameters (int, Object, Object). That method is cached under its own key after
                // the first lookup.
                val value = try {
                    val args = arrayOf<Any?>(current.code, state, state)
                    var decodeMethod = ReflectionCache.cache.get(1877391611)
                    if (decodeMethod == null) {
                        val decoderClass = ReflectionCache.resolveClass(
                            16 - KeyEvent.normalizeMetaState(0),
                            (2172 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                            2391 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 46, methodName)
                        decodeMethod = decoderClass.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                        )
                        ReflectionCache.cache.put(1877391611, decodeMethod)
                    }
                    (decodeMethod as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each value is XORed with keyMask after keyMask is XORed with a fixed constant,
                // so changing keyMask changes every decoded character.
                cipherBits[index] = value xor (keyMask xor 0x66bb03b50a682090L)
                try {
                    val args = arrayOf<Any?>(state, state)
                    // The advance method is cached under one key shared with the second loop, so
                    // it is resolved at most once between the two loops.
                    var advanceMethod = ReflectionCache.cache.get(-984381965)
                    if (advanceMethod == null) {
                        val decoderClass = ReflectionCache.resolveClass(
                            View.getDefaultSize(0, 0) + 27,
                            View.MeasureSpec.getSize(0).toChar(),
                            TextUtils.lastIndexOf("", '0') + 1354
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 49, methodName)
                        advanceMethod = decoderClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-984381965, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass keeps only the low 16 bits of each Long, via toInt and then toChar.
            val strBits = CharArray(length)
            // Resetting the index is required because the first loop left it at the end of the
            // input.
            state.index = 0
            while (state.index < cipherText.size) {
                strBits[state.index] = cipherBits[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var advanceMethod = ReflectionCache.cache.get(-984381965)
                    if (advanceMethod == null) {
                        val classId = Color.blue(0) + 27
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val decoderClass = ReflectionCache.resolveClass(
                            classId,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            1353 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeLookupName(0, 0, 49, methodName)
                        advanceMethod = decoderClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-984381965, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(strBits)
        }

        // Builds the name of a reflected decoder method from cipherBytes and stores it in out[0].
        private fun decodeLookupName(seed: Int, offset: Short, base: Short, out: Array<Any?>) {
            // With a seed of 0, span is 0 and result holds one byte. The loop stores base + 65,
            // truncated to a byte, and returns on its first pass, so the name is a single
            // character and cipherBytes is not read. Every call shown passes 0 for seed and
            // offset.
            var value = base + 65
            val span = seed shl 2
            val source = cipherBytes
            var sourceIndex = 4 - (offset.toInt() shl 1)
            // A positive seed makes this size negative, and ByteArray throws
            // NegativeArraySizeException. In general the result holds 1 - span bytes.
            val result = ByteArray(1 - span)
            var resultIndex: Int
            // This branch runs only while cipherBytes is null, which happens before initCipher has
            // run. It folds the start index into the first value and steps past it.
            if (source == null) {
                var next = sourceIndex
                next++
                resultIndex = 0
                value = sourceIndex + value
                sourceIndex = next
            } else {
                resultIndex = 0
            }
            while (true) {
                result[resultIndex] = value.toByte()
                // The loop stops once the byte at index -span is written, after 1 - span bytes in
                // all.
                if (resultIndex == 0 - span) {
                    // This String constructor takes a high byte of 0, so each byte b becomes the
                    // character b and 0xff, which keeps every character in 0..255.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Each further byte is the running sum of the source bytes read so far. A null
                // source or a source too short for the span throws here.
                val current = source!![sourceIndex]
                resultIndex++
                sourceIndex++
                value = current + value
            }
        }

        /**
         * Called only from the companion's init block.
         */
        private fun initCipher() {
            cipherBytes = byteArrayOf()
            cipherOffset = 144
        }
    }
}
