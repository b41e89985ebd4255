/*
 * Tests ApiClient.execute against a one-shot HTTP server on a loopback socket. The server thread
 * reads the request line and headers up to the blank line, then exactly Content-Length characters
 * of body, and writes back a fixed 201 JSON answer. The callback's latch lets the test wait for
 * the asynchronous result. The second test points at a port that was just closed, so the
 * connection fails and the callback must get status 0 and no result.
 */
package common

import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import o.ValuePair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ApiClientTest {

    /**
     * Records what ApiClient reports and opens the latch so the test thread can wait for the
     * callback; statusCode starts at -1 to tell "never called" apart from the 0 of a failed
     * request.
     */
    private class Answer : ApiClient.Callback {
        val done = CountDownLatch(1)
        var statusCode = -1
        var result: HttpResult? = null

        override fun onResult(statusCode: Int, result: HttpResult?) {
            this.statusCode = statusCode
            this.result = result
            done.countDown()
        }
    }

    /** A POST endpoint goes out with its headers and its body in its content type; the callback gets the status and the body. */
    @Test
    fun postSendsHeadersAndBodyAndTellsStatusAndAnswer() {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val request = ArrayList<String>()
        var body = ""
        val serving = thread {
            server.accept().use { socket ->
                val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
                var line = reader.readLine()
                // readLine returns an empty string at the blank line that ends the headers.
                while (line.isNotEmpty()) {
                    request.add(line)
                    line = reader.readLine()
                }
                // The header name is matched ignoring case, and the trimmed value after the colon
                // is the body length.
                val length = request.first { it.startsWith("Content-Length:", true) }.substringAfter(':').trim().toInt()
                val chars = CharArray(length)
                var read = 0
                // read can return fewer characters than asked, so it loops until the whole body is
                // in.
                while (read < length) read += reader.read(chars, read, length - read)
                body = chars.concatToString()
                val answer = "{\"issuanceToken\":{\"token\":\"t-1\"}}"
                // Content-Length uses the string length, which equals the byte count because the
                // answer is plain ASCII; Connection: close tells the client no more data follows.
                socket.getOutputStream().write(("HTTP/1.1 201 Created\r\nContent-Type: application/json; charset=utf-8\r\n" +
                        "Content-Length: ${answer.length}\r\nConnection: close\r\n\r\n$answer").toByteArray())
            }
        }
        val endpoint = OrigoApiEndpoint("http://127.0.0.1:${server.localPort}/passes", OrigoApiEndpoint.HttpMethod.POST,
            "{\"a\":1}", "application/json", listOf(ValuePair("Authorization", "Bearer abc"), ValuePair("X-Client", "seos-7")))
        val answer = Answer()

        ApiClient.getInstance().execute(endpoint, answer)

        assertTrue(answer.done.await(10, TimeUnit.SECONDS))
        // Joining the server thread before checking request and body makes its writes visible to
        // the test thread.
        serving.join()
        server.close()
        assertEquals("POST /passes HTTP/1.1", request[0])
        assertTrue(request.contains("Authorization: Bearer abc"))
        assertTrue(request.contains("X-Client: seos-7"))
        assertTrue(request.any { it.startsWith("Content-Type: application/json") })
        assertEquals("{\"a\":1}", body)
        assertEquals(201, answer.statusCode)
        assertEquals("{\"issuanceToken\":{\"token\":\"t-1\"}}", answer.result!!.body!!.asText())
    }

    /** A request that gets no answer is told as status 0 with no result. */
    @Test
    fun requestWithoutAnswerIsToldWithNoResult() {
        // The socket is opened only to learn a free port and closed at once, so nothing listens
        // there when the request is sent.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val answer = Answer()

        ApiClient.getInstance().execute(OrigoApiEndpoint("http://127.0.0.1:$closed/passes", OrigoApiEndpoint.HttpMethod.GET), answer)

        assertTrue(answer.done.await(10, TimeUnit.SECONDS))
        // A failed connection is reported as status 0 with a null result, not by throwing.
        assertEquals(0, answer.statusCode)
        assertNull(answer.result)
    }
}
