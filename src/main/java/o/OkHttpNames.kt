@file:Suppress("ClassName")

package o

// OkHttp's classes under the names the SDK's HTTP code imports them by (EndpointHttpClient, ResponseCache).
typealias origoApiErrorCodeForIsAppNameValid = okhttp3.OkHttpClient
typealias addData = okhttp3.ConnectionSpec
typealias createDefault = okhttp3.CertificatePinner
typealias getSystemId = okhttp3.Request
typealias clearNestedRecyclerViewIfNotNested = okhttp3.Call
typealias onReaderAppeared = okhttp3.Response
typealias GeneratedMessageInfoFactory = okhttp3.HttpUrl
typealias initParentJob = okhttp3.MediaType
typealias setFeatureDrawableAlpha = okhttp3.RequestBody
typealias ComponentRuntimeBuilder = okhttp3.Cookie
typealias getCriticalSectionEnterTimeoutMs = okhttp3.CookieJar
