package common

import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The Origo SDK's HTTP client. It sends an [OrigoApiEndpoint] as the endpoint holds it (its url, method,
 * headers, and for a POST its body in its content type) over OkHttp, off the calling thread, and tells the
 * callback the status code and the answer. A request that gets no answer (no connection, broken stream) is
 * told with status 0 and no result.
 */
class ApiClient private constructor() {
    @Volatile
    private var client = OkHttpClient()

    /** Seconds a request may wait to connect and for each read; the handlers set it before they run a request. */
    @Synchronized
    fun applySetting(timeoutSeconds: Int) {
        client = client.newBuilder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .build()
    }

    fun execute(endpoint: OrigoApiEndpoint, callback: Callback) {
        val builder = Request.Builder().url(endpoint.url)
        for (header in endpoint.headers) {
            builder.addHeader(header.first, header.second)
        }
        if (endpoint.httpMethod == OrigoApiEndpoint.HttpMethod.POST) {
            val mediaType = endpoint.contentType?.let { MediaType.parse(it) }
            builder.post(RequestBody.create(mediaType, endpoint.body ?: ""))
        }
        client.newCall(builder.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onResult(0, null)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use {
                        HttpResult(it.body()?.let { body ->
                            HttpResult.Body(body.bytes(), body.contentType()?.charset() ?: Charsets.UTF_8)
                        })
                    }
                } catch (e: IOException) {
                    onFailure(call, e)
                    return
                }
                callback.onResult(response.code(), result)
            }
        })
    }

    /** Told how a request ended: the HTTP status code and the answer, null when none came. */
    interface Callback {
        @Throws(IOException::class)
        fun onResult(statusCode: Int, result: HttpResult?)
    }

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = instance
    }
}
