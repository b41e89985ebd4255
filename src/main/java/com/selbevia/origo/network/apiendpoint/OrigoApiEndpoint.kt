package com.selbevia.origo.network.apiendpoint

import o.ValuePair

/**
 * One request of the Origo client: where it goes, how, with which body and headers. The
 * subclasses in network/apiendpoint/c and o/ name the path; ApiClient sends it.
 */
open class OrigoApiEndpoint(
    @JvmField val url: String,
    @JvmField val httpMethod: HttpMethod,
    @JvmField val body: String?,
    @JvmField val contentType: String?,
    @JvmField val headers: List<ValuePair<String, String>>
) {
    constructor(url: String, httpMethod: HttpMethod) : this(url, httpMethod, null, null, emptyList())

    constructor(url: String, httpMethod: HttpMethod, headers: List<ValuePair<String, String>>) :
            this(url, httpMethod, null, null, headers)

    constructor(url: String, httpMethod: HttpMethod, body: String?, headers: List<ValuePair<String, String>>) :
            this(url, httpMethod, body, null, headers)

    enum class HttpMethod {
        GET,
        POST
    }
}
