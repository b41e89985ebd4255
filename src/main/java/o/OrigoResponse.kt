/*
 * Holds one HTTP response's request, protocol, status, headers, optional body, timing and linked
 * network, cache and prior responses as read-only fields, with cacheControl as the only mutable
 * one. The nested Builder assembles a response field by field or starts from an existing one, and
 * build checks the required fields before constructing. close hands off to the body and fails when
 * there is none, and a companion helper reads one header value by name.
 */
package o

import java.io.Closeable
import okhttp3.Protocol

class OrigoResponse(
    @JvmField val request: ApiRequest,
    @JvmField internal val protocol: Protocol,
    @JvmField val message: String,
    @JvmField val code: Int,
    @JvmField val handshake: ApiHandshake?,
    @JvmField val headers: ApiHeaders,
    @JvmField val body: ApiResponseBody?,
    @JvmField internal val networkResponse: OrigoResponse?,
    @JvmField internal val cacheResponse: OrigoResponse?,
    @JvmField val priorResponse: OrigoResponse?,
    @JvmField val sentRequestAtMillis: Long,
    @JvmField val receivedResponseAtMillis: Long,
    @JvmField internal val exchange: ApiExchange?
) : Closeable {

    /**
     * Starts null; nothing in this class assigns it.
     */
    @JvmField
    var cacheControl: ApiCacheControl? = null

    override fun close() {
        // checkNotNull throws IllegalStateException with this message when the response has no
        // body.
        checkNotNull(body) { "response is not eligible for a body and must not be closed" }
            .close()
    }

    /**
     * Headers and body are left out, so logging the response does not print them.
     */
    override fun toString(): String =
        "Response{protocol=$protocol, code=$code, message=$message, url=${request.url}}"


    class Builder {
        @JvmField var request: ApiRequest? = null
        @JvmField var protocol: Protocol? = null
        /**
         * The -1 default makes build fail until a real status code is set.
         */
        @JvmField var code = -1
        @JvmField var message: String? = null
        @JvmField var handshake: ApiHandshake? = null
        /**
         * Set by each constructor: an empty builder in the no-arg one, a builder from the source
         * response's headers in the copying one.
         */
        @JvmField var headers: ApiHeaders.Builder
        @JvmField var body: ApiResponseBody? = null
        @JvmField var networkResponse: OrigoResponse? = null
        @JvmField var cacheResponse: OrigoResponse? = null
        @JvmField var priorResponse: OrigoResponse? = null
        @JvmField var sentRequestAtMillis: Long = 0
        @JvmField var receivedResponseAtMillis: Long = 0
        @JvmField var exchange: ApiExchange? = null

        fun build(): OrigoResponse {
            // Validation runs before construction, so a missing request, protocol or message, or a
            // negative code, throws IllegalStateException and no response is built.
            check(this.code >= 0) { "code < 0: $code" }
            return OrigoResponse(
                request = checkNotNull(request) { "request == null" },
                protocol = checkNotNull(protocol) { "protocol == null" },
                message = checkNotNull(message) { "message == null" },
                code = code,
                handshake = handshake,
                headers = headers.build(),
                body = body,
                networkResponse = networkResponse,
                cacheResponse = cacheResponse,
                priorResponse = priorResponse,
                sentRequestAtMillis = sentRequestAtMillis,
                receivedResponseAtMillis = receivedResponseAtMillis,
                exchange = exchange
            )
        }

        constructor() {
            this.headers = ApiHeaders.Builder()
        }

        constructor(
            response: OrigoResponse
        ) {
            this.code = -1
            this.request = response.request
            this.protocol = response.protocol
            this.code = response.code
            this.message = response.message
            this.handshake = response.handshake
            // Headers get their own builder, while body, handshake and linked responses are
            // assigned by reference from the source response.
            this.headers = response.headers.newBuilder()
            this.body = response.body
            this.networkResponse = response.networkResponse
            this.cacheResponse = response.cacheResponse
            this.priorResponse = response.priorResponse
            this.sentRequestAtMillis = response.sentRequestAtMillis
            this.receivedResponseAtMillis = response.receivedResponseAtMillis
            this.exchange = response.exchange
        }

        companion object {
            @JvmStatic
            fun checkSupportedResponse(name: String?, response: OrigoResponse?) {
                if (response != null) {
                    require(response.body == null) { "$name.body != null" }
                    require(response.networkResponse == null) { "$name.networkResponse != null" }
                    require(response.cacheResponse == null) { "$name.cacheResponse != null" }
                    require(response.priorResponse == null) { "$name.priorResponse != null" }
                }
            }
        }
    }

    companion object {
        /** Looks up the header [name] in the headers of [response]. */
        @JvmStatic
        fun header(
            response: OrigoResponse,
            name: String
        ): String? {
            // Searches the flat names-and-values list of the response's headers rather than
            // building a map.
            return ApiHeaders.Companion.lookup(response.headers.namesAndValues, name)
        }
    }
}
