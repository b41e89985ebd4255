package com.assaabloy.mobilekeys.api.internal.http

import okhttp3.HttpUrl

/** The host of a URL, the key under which [HostCookieJar] keeps the cookies a host set. */
internal val HttpUrl.cookieHost: String
    get() = host()
