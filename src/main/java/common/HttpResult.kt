package common

import java.nio.charset.Charset

/** The answer to a request [ApiClient] ran: its body as read from the connection, null when it had none. */
class HttpResult(@JvmField val body: Body?) {

    class Body(private val bytes: ByteArray, private val charset: Charset) {
        fun asText(): String = String(bytes, charset)
    }
}
