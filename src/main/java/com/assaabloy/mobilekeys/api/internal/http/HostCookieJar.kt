/*
 * Keeps cookies in memory per URL host: each response's cookies replace everything that host set
 * before, and later requests to that host get them back.
 */
package com.assaabloy.mobilekeys.api.internal.http

import java.util.HashMap

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class HostCookieJar : CookieJar {
    private val cache: HashMap<String, List<Cookie>> = hashMapOf()

    override fun saveFromResponse(request: HttpUrl, response: List<Cookie>) {
        cache[request.cookieHost] = response
    }

    override fun loadForRequest(request: HttpUrl): List<Cookie> {
        // A host with nothing saved gets an empty list rather than null.
        return cache[request.cookieHost] ?: arrayListOf()
    }
}
