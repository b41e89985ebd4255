/*
 * Sends synchronous HTTP requests to an endpoint backend through OkHttp and returns each status
 * and body as an HttpResponse. Every public send method funnels into sendRequest, which logs the
 * request with credentials and sensitive JSON fields stripped, builds a call in buildRequest,
 * executes it and passes the result to handleResponse. All requests from one instance share a
 * single OkHttpClient, which holds that instance's cookie jar, timeouts, TLS spec and optional
 * public-key pins. String constants such as header names, log formats and the charset come from
 * decode and decodeWithKey, which reach helper methods by reflection and cache them in
 * ReflectionCache.
 */
package com.assaabloy.mobilekeys.api.internal.http

import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.tsm.Environment
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty
import com.stringcipher.runtime.CipherState
import com.stringcipher.runtime.TableState
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Method
import java.net.URL
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.bouncycastle.util.encoders.Base64

/**
 * The class is open, but every request method is final, so a subclass cannot change how requests
 * are sent. Timeouts are in milliseconds. A null environments list turns pinning off.
 */
open class EndpointHttpClient(
    environments: List<Environment>? = null,
    connectTimeoutMs: Int = 6000,
    readTimeoutMs: Int = 15000,
    writeTimeoutMs: Int = 5000
) : HttpClient {

    /**
     * Initialised first, as properties are initialised in declaration order; it is only used by
     * the request methods, after construction is complete.
     */
    private val logger: Log4KeysLogger = loadLogger()

    /**
     * Must stay declared above client, because the client builder reads it during initialisation
     * and would get null if the order were swapped.
     */
    private val cookieJar = HostCookieJar()

    /**
     * Built once per instance, so connections and cookies are reused across requests.
     */
    private val client: OkHttpClient =
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).let {
            val connectionSpec = it.build()
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            builder.writeTimeout(writeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            builder.retryOnConnectionFailure(true)
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            builder.cookieJar(cookieJar)
            // Only the MODERN_TLS spec is allowed and cleartext is not listed, so OkHttp refuses
            // plain http URLs.
            builder.connectionSpecs(Collections.singletonList(connectionSpec))
            // Pin the public key of every configured environment host
            environments?.let { envs ->
                val pinner = CertificatePinner.Builder()
                // Each environment adds one host pattern with its pin; several entries for the
                // same host add pins rather than replace them. An empty list yields a pinner with
                // no pins.
                envs.forEach { pinner.add(it.host(), it.publicKey()) }
                builder.certificatePinner(
                    pinner.build()
                )
            }
            builder.build()
        }

    /**
     * Any failure, whether a bad URL, a network error, a body that cannot be read or a 503 raised
     * by handleResponse, is caught below and rethrown as a new HttpException that wraps the
     * original.
     */
    @Throws(HttpException::class)
    final override fun sendRequest(
        url: String,
        contentType: String,
        payload: String?,
        requestType: HttpClient.RequestType,
        accessToken: String?,
        dtoMap: Map<String, String>
    ): HttpResponse {
        logRequest(url, payload, requestType)
        return try {
            val urlObject: URL = URL(url)
            val request = buildRequest(
                requestType,
                urlObject,
                contentType,
                payload,
                accessToken,
                dtoMap
            )
            // The call is synchronous, so this blocks the caller for up to the connect, write and
            // read timeouts.
            val response = request.execute()
            handleResponse(response, urlObject)
        } catch (e: Exception) {
            // The warning carries the original exception. Because handleResponse throws inside
            // this try, a 503 is logged here as well as in logResponse.
            logger.warn(decodeWithKey(50184.toChar(), -1421258299, "", "", "").intern(), e)
            // The message may be null when the cause has none.
            throw HttpException(e.message, e)
        }
    }

    @Throws(HttpException::class)
    final override fun sendRequestWithDefaults(
        url: String,
        requestType: HttpClient.RequestType,
        accessToken: String?,
        dtoMap: Map<String, String>
    ): HttpResponse {
        // The payload is null, so buildRequest never attaches a body on this path, whatever the
        // request type.
        return this.sendRequest(
            url,
            decode(-112, 0, 1988472714, -65, 548075397).intern(),
            null,
            requestType,
            accessToken,
            dtoMap
        )
    }

    @Throws(HttpException::class)
    fun sendRequestInternal(url: String, requestType: HttpClient.RequestType, accessToken: String?): HttpResponse {
        // This overload has no header map, so the default declared on HttpClient applies; an
        // override cannot declare its own defaults.
        return sendRequest(url, decode(-112, 0, 1988472714, -65, 548075397).intern(), null, requestType, accessToken)
    }

    @Throws(HttpException::class)
    final override fun sendSecureRequest(
        url: String,
        payload: String?,
        requestType: HttpClient.RequestType,
        accessToken: String?
    ): HttpResponse {
        // Matches sendRequestInternal except that the payload is passed through and can become a
        // request body.
        return sendRequest(url, decode(-112, 0, 1988472714, -65, 548075397).intern(), payload, requestType, accessToken)
    }

    @Throws(HttpException::class)
    final override fun createInvoker(url: String, requestType: HttpClient.RequestType): () -> HttpResponse {
        // Nothing is sent when the invoker is created; each call of the returned lambda sends a
        // new request without an access token.
        return { sendRequestInternal(url, requestType, null) }
    }

    /**
     * Builds the call for a request
     *
     * @param requestType request method; a [HttpClient.RequestType.GET] request carries no body
     * @param url URL for Endpoint Backend
     * @param contentType content type of the body, also sent as request headers
     * @param payload request body
     * @param accessToken Auth header if present. Without it the user info of the [url] is used when [dtoMap] is empty.
     * @param dtoMap additional request headers
     */
    private fun buildRequest(
        requestType: HttpClient.RequestType,
        url: URL,
        contentType: String,
        payload: String?,
        accessToken: String?,
        dtoMap: Map<String, String>
    ): Call {
        val builder = Request.Builder()
        // HttpUrl.get throws IllegalArgumentException for anything other than an http or https
        // URL, and sendRequest then wraps that as HttpException.
        builder.url(
            HttpUrl.get(url.toString()))
        // Both headers get the same value, the content type passed in.
        builder.addHeader(
            decodeWithKey(0.toChar(), 0, "", "", "").intern(),
            contentType
        )
        builder.addHeader(
            decode(29, 0, 1988472729, -75, 548075365).intern(),
            contentType
        )

        // addHeader appends, so a key that repeats one of the headers above is sent twice rather
        // than replacing it.
        for ((key, value) in dtoMap) {
            builder.addHeader(key, value)
        }

        // A body is attached only for non-GET requests with a non-null payload. An empty payload
        // always takes the parsed content type. A non-empty payload whose content type equals the
        // default constant reuses the MediaType prebuilt in the companion. Any other value is
        // parsed here, and MediaType.get throws on a malformed value.
        val requestBody = if (requestType != HttpClient.RequestType.GET && payload != null) {
            if (payload.isNotEmpty()) {
                if (contentType == decode(-112, 0, 1988472714, -65, 548075397).intern()) {
                    RequestBody.create(defaultMediaType, payload)
                } else {
                    RequestBody.create(MediaType.get(contentType), payload)
                }
            } else {
                RequestBody.create(MediaType.get(contentType), payload)
            }
        } else {
            null
        }
        // The verb string comes straight from the enum constant name, so the RequestType names
        // must be valid HTTP method names.
        builder.method(requestType.name, requestBody)

        // An access token always wins. URL user info is only used when there is no token and
        // dtoMap is empty, so passing any extra header suppresses the credentials taken from the
        // URL.
        if (accessToken != null) {
            logger.debug(decode(-34, 0, 1988472734, -52, 548075385).intern())
            builder.addHeader(
                decodeWithKey(15900.toChar(), 1734064390, "", "", "").intern(),
                accessToken
            )
        } else if (url.userInfo != null) {
            // only take credentials from URI if no auth header has been provided
            if (dtoMap.isEmpty()) {
                logger.debug(decode(23, 0, 1988472762, -51, 548075385).intern())
                // The user info is encoded as one string with the companion charset; it is not
                // split into name and password first.
                val encoded = Base64.encode(url.userInfo.toByteArray(charset))
                val headerName = decodeWithKey(15900.toChar(), 1734064390, "", "", "").intern()
                // The header name is the same one the token branch uses, so both branches fill the
                // same header.
                val headerValue = decode(-9, 0, 1988472791, -75, 548075366).intern() + String(encoded, charset)
                builder.addHeader(headerName, headerValue)
            }
        }

        return client.newCall(builder.build())
    }

    @Throws(HttpException::class)
    private fun handleResponse(response: Response, url: URL): HttpResponse {
        // ResponseBody.string() reads the whole body into memory and closes it; a response without
        // a body gives null.
        val code = response.code()
        val body = response.body()?.string()
        logResponse(url, code, body)
        // A 503 is turned into an exception, while every other code, including other error codes,
        // is returned as an ordinary HttpResponse for the caller to inspect.
        return if (code == 503) {
            throw HttpException(decodeWithKey(0.toChar(), -459624964, "", "", "").intern())
        } else {
            HttpResponse(code, body)
        }
    }

    /**
     * The URL is logged without user name and password, and the payload goes through sanitizeJson,
     * so a payload that cannot be sanitised is logged as null.
     */
    private fun logRequest(url: String, payload: String?, requestType: HttpClient.RequestType) {
        logger.debug(
            decode(-33, 0, 1988472796, -50, 548075345).intern(),
            requestType.name,
            withoutCredentials(url),
            sanitizeString(payload)
        )
    }

    private fun logResponse(url: URL, code: Int, body: String?) {
        // When the body contains the decoded marker string, the whole body is left out of the log
        // rather than partly masked.
        val sanitized = body?.let {
            if (it.contains(decodeWithKey(0.toChar(), 1341172505, "", "", "").intern())) null else it
        }
        val expectedCodes = listOf(200, 201, 202, 204)
        // Only 200, 201, 202 and 204 count as expected and are logged at debug level; any other
        // code, such as 400 or 503, is logged as a warning. The two formats take the code and URL
        // in opposite orders.
        if (expectedCodes.contains(code)) {
            logger.debug(
                decodeWithKey(15299.toChar(), 1703034983, "", "", "").intern(),
                code,
                withoutCredentials(url.toString()),
                sanitized
            )
        } else {
            logger.warn(
                decodeWithKey(20856.toChar(), 0, "", "", "").intern(),
                withoutCredentials(url.toString()),
                code,
                sanitized
            )
        }
    }

    /** The URL as the logs show it: without user name and password, or as given when it does not parse. */
    private fun withoutCredentials(url: String): Any =
        HttpUrl.parse(url)?.newBuilder()?.username("")?.password("")?.build() ?: url

    /**
     * Removes the two keys only at the level of the object given, and does nothing for null;
     * objects nested deeper keep them.
     */
    private fun removeSensitiveKeys(obj: JsonObject?) {
        obj?.remove(EndpointApiProperty.ACCESS_TOKEN.toString())
        obj?.remove(EndpointApiProperty.PUSH_ID.toString())
    }

    // Remove access token and push id fields from a JSON body before it is logged
    private fun sanitizeString(json: String?): String? = sanitizeJson(json)

    /**
     * Returns the text unchanged when neither key name appears anywhere in it, ignoring case. A
     * null input also takes this path and returns null. For example, a body with only an unrelated
     * field is returned as given without being parsed.
     */
    private fun sanitizeJson(json: String?): String? {
        // return if no sensitive data
        val hasSensitiveData =
            json?.contains(EndpointApiProperty.ACCESS_TOKEN.toString(), ignoreCase = true) == true ||
                    json?.contains(EndpointApiProperty.PUSH_ID.toString(), ignoreCase = true) == true

        if (!hasSensitiveData) {
            return json
        }

        // Sanitising fails closed: invalid JSON, a top-level value that is not an object, or a
        // nested member under the decoded name that is not an object all throw, and the method
        // then returns null so nothing is logged.
        return try {
            val jsonObject = Gson().fromJson(json, JsonElement::class.java).asJsonObject
            val nested = jsonObject.get(decode(-28, 0, 1988472826, -71, 548075412).intern())?.asJsonObject
            removeSensitiveKeys(nested)
            // The nested object is cleaned first, then the top level. The result is re-serialised
            // by Gson, so whitespace and formatting can differ from the input.
            removeSensitiveKeys(jsonObject)
            jsonObject.toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Calls a static method found by reflection with this class as its argument and casts the
     * result; a lookup failure surfaces during construction.
     */
    private fun loadLogger(): Log4KeysLogger =
        invokeCached(-1993214679, {
            (ReflectionCache.loadClass(43, 0.toChar(), 759) as Class<*>).getMethod("", Class::class.java)
        }, EndpointHttpClient::class.java) as Log4KeysLogger

    /**
     * The masks, key values and tables below feed only decode, decodeWithKey and decodeMethodName.
     */
    companion object {

        // 0xad828cdab82ac22b
        private const val KEYED_MASK = -0x527D732547D53DD5L

        // 0xfb9601457639eac5
        private const val TABLE_MASK = -0x0469FEBA89C6153BL

        private val keyBytes: ByteArray? = byteArrayOf()
        private val seedValue: Int = 183
        private val xorChar: Char = '\uc22b'
        private val xorInt: Int = -1205157333
        private val xorLong: Long = 2616204280609081103L
        private val keyOffset: Int = -1452482023
        private val offsetSecond: Int = 1983507092
        private val offsetFirst: Int = -12338509
        private val byteTable: ByteArray? = byteArrayOf()
        private val shortTable: ShortArray? = null

        /**
         * Decoded once at class load time; if the name is not a supported charset, Charset.forName
         * throws and the class fails to initialise.
         */
        private val charset: Charset = Charset.forName(decode(75, 0, 1988472835, -76, 548075385).intern())

        /**
         * Precomputed so that requests using the default content type skip parsing; an invalid
         * value would likewise fail class initialisation.
         */
        private val defaultMediaType: MediaType =
            MediaType.get(decode(54, 0, 1988472839, -50, 548075397).intern())

        // Looks up a reflective helper once, caches it and invokes it statically, rethrowing the underlying cause
        private fun invokeCached(key: Int, lookup: () -> Method, vararg args: Any?): Any? =
            try {
                // The cache is checked before the lookup runs, so each key costs one reflective
                // lookup and later calls only invoke. Two threads may both miss and look it up,
                // and the last write wins.
                var method = ReflectionCache.methods[key]
                if (method == null) {
                    method = lookup()
                    ReflectionCache.methods[key] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // A reflective invoke wraps the target's exception in InvocationTargetException,
                // so the cause is rethrown; a Throwable without a cause is rethrown as is.
                throw e.cause ?: e
            }

        // Builds the name of a reflective helper method from the key bytes
        private fun decodeMethodName(seed: Int, start: Byte, lengthKey: Byte): String {
            // Reading starts four bytes past start, and the length is 1 minus lengthKey shifted
            // left by two, so lengthKey 0 gives length 1. In that case the first value is written
            // and returned before the table is read.
            var index = start + 4
            val table = keyBytes
            val length = 1 - (lengthKey.toInt() shl 2)
            val out = ByteArray(length)
            var position: Int
            var value: Int
            if (table == null) {
                value = index + length
                position = 0
            } else {
                position = 0
                value = 119 - seed
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                index++
                if (next == length) {
                    // Each byte is widened as unsigned, so only values 0 to 255 appear as
                    // characters.
                    return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                }
                // Each later character is the previous value plus the next table byte, so the
                // bytes act as running differences.
                value += table!![index]
                position = next
            }
        }

        // Decodes a string constant from the byte or short table
        private fun decode(key: Int, mask: Int, offset: Int, lengthKey: Int, seed: Int): String {
            val state = TableState()
            val builder = StringBuilder()
            // A helper maps lengthKey to the string length. The value -1 means the length must
            // instead be read from the byte table, or from the short table when there is no byte
            // table.
            var length = invokeCached(-1345321603, {
                (ReflectionCache.loadClass(20, 0.toChar(), 2331) as Class<*>)
                    .getMethod(decodeMethodName(12, -1, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            }, lengthKey, offsetSecond) as Int
            val fromTable = length == -1
            if (fromTable) {
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = invokeCached(1934978213, {
                            (ReflectionCache.loadClass(18, 0.toChar(), 1643) as Class<*>)
                                .getMethod(decodeMethodName(10, -1, 0), Int::class.javaPrimitiveType)
                        }, table[index].toInt()) as Byte
                    }
                    table = decoded
                }
                if (table != null) {
                    val original = byteTable
                    val tableIndex = invokeCached(-1345321603, {
                        (ReflectionCache.loadClass(20, 0.toChar(), 2331) as Class<*>)
                            .getMethod(decodeMethodName(12, -1, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    }, offset, offsetFirst) as Int
                    length = ((original!![tableIndex].toLong() xor TABLE_MASK).toInt().toByte() +
                            (offsetSecond.toLong() xor TABLE_MASK).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable!![offset + (offsetFirst.toLong() xor TABLE_MASK).toInt()].toLong() xor TABLE_MASK)
                        .toInt().toShort() + (offsetSecond.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length skips decoding, and the method returns an empty string.
            if (length > 0) {
                // The read position starts at the far end of the entry, and the loop below walks
                // it backwards.
                state.position = offset + length - 2 + (offsetFirst.toLong() xor TABLE_MASK).toInt() + (if (fromTable) 1 else 0)
                val target = invokeCached(-1005781784, {
                    (ReflectionCache.loadClass(19, 30483.toChar(), 2155) as Class<*>)
                        .getMethod(
                            decodeMethodName(11, -1, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                }, state, seed, keyOffset, builder) as StringBuilder
                target.append(state.current)
                state.previous = state.current
                // The unmasked copy only decides whether bytes or shorts are read; the loop reads
                // the original table again and applies the mask itself.
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = (table[index].toLong() xor TABLE_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = table != null
                state.count = 1
                while (state.count < length) {
                    if (useBytes) {
                        val value = (byteTable!![state.position--].toLong() xor TABLE_MASK).toInt().toByte()
                        // Each new character is the previous one plus the masked table value
                        // shifted by key and XORed with mask, so one wrong entry corrupts every
                        // character after it.
                        state.current = (state.previous.code + ((value + key).toByte().toInt() xor mask)).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor TABLE_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + key).toShort().toInt() xor mask)).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Decodes a string constant with the given key strings
        private fun decodeWithKey(keyChar: Char, keyShift: Int, data: String, firstKey: String, secondKey: String): String {
            // The output has exactly as many characters as data. Only copies of the key arrays are
            // modified, so the string arguments are left untouched.
            val secondChars = secondKey.toCharArray()
            val firstChars = firstKey.toCharArray()
            val input = data.toCharArray()
            val state = CipherState()
            val first = firstChars.copyOf()
            val second = secondChars.copyOf()
            // The first and third key characters are changed by keyChar and keyShift before the
            // loop, so the same key strings give different output for different key arguments.
            first[0] = (first[0].code xor keyChar.code).toChar()
            second[2] = second[2] + keyShift
            val output = CharArray(input.size)
            state.index = 0
            while (state.index < input.size) {
                val left = invokeCached(1641904989, {
                    (ReflectionCache.loadClass(26, 0.toChar(), 1598) as Class<*>)
                        .getMethod(decodeMethodName(seedValue and 0xf, -1, 0), Any::class.java)
                }, state) as Int
                val right = invokeCached(-952959489, {
                    val size = keyBytes!!.size.toByte()
                    val start = (size - 5).toByte()
                    (ReflectionCache.loadClass(19, 39339.toChar(), 1698) as Class<*>)
                        .getMethod(decodeMethodName(size.toInt(), start, (start + 1).toByte()), Any::class.java)
                }, state) as Int
                invokeCached(1115183693, {
                    (ReflectionCache.loadClass(17, 55332.toChar(), 962) as Class<*>)
                        .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                }, state, first[state.index % 4].code * 32718, second[left].code)
                val mixed = invokeCached(1215030181, {
                    (ReflectionCache.loadClass(19, 34938.toChar(), 2292) as Class<*>)
                        .getMethod(decodeMethodName(0, -1, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                }, first[right].code * 32718, second[left].code) as Char
                // Both key copies are updated on every character, so each output character depends
                // on all the characters before it as well as on its own input.
                second[right] = mixed
                first[right] = state.value
                val position = state.index
                val xored = (first[right].code xor input[state.index].code).toLong()
                // The final character is the key-mixed input XORed with the three constants, each
                // first unmasked with KEYED_MASK and then truncated to an Int or a char.
                output[position] = (((xorInt.toLong() xor KEYED_MASK).toInt().toLong() xor
                        (xored xor (xorLong xor KEYED_MASK))) xor
                        (xorChar.code.toLong() xor KEYED_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            return String(output)
        }
    }
}
