/*
 * Acts as a watchdog timeout for one socket: when the timeout fires, it closes the socket, and it
 * builds the exception reported for the timeout. Close failures are logged as warnings rather than
 * thrown, except for assertion errors that IoSupport does not judge ignorable.
 */
package common

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Timeout that closes the wrapped socket when it fires.
 */
internal class SocketCloseTimeout(private val socket: Socket) : WatchdogTimeout() {
    override fun createTimeoutException(cause: IOException?): IOException {
        // The message is the fixed text "timeout"; any underlying I/O error is kept as the cause.
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun onTimeout() {
        try {
            // In standard Java, closing a socket makes reads or writes blocked on it fail, which
            // is how the timeout takes effect.
            socket.close()
        } catch (e: Exception) {
            IoSupport.logger().log(Level.WARNING,
                "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only assertion errors that IoSupport accepts are logged; any other assertion error
            // is rethrown.
            if (!IoSupport.isIgnorableAssertionError(e)) {
                throw e
            }
            IoSupport.logger().log(Level.WARNING,
                "Failed to close timed out socket " + socket, e)
        }
    }
}
