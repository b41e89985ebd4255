package com.assaabloy.mobilekeys.api.analytics.event.model

import com.assaabloy.mobilekeys.api.analytics.event.error.AnalyticsException

/**
 * Sends analytics requests: [body] (none for GET) to [url] with the given headers; the answer's status
 * code and body come back as an [EventRecord].
 */
interface AnalyticsTransport {
    enum class HttpMethod {
        GET,
        POST
    }

    @Throws(AnalyticsException::class)
    fun post(url: String, body: String?, method: HttpMethod, headers: Map<String, String>): EventRecord
}
