/*
 * Copies an input stream into an output stream through one buffer that is reused, and returns the
 * total number of bytes written.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object RemovalCause1 {
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream, bufferSize: Int): Long {
        var total = 0L
        val buffer = ByteArray(bufferSize)
        var bytesRead = input.read(buffer)
        // Only a negative count from read, meaning end of stream, ends the loop. Neither stream is
        // closed here.
        while (bytesRead >= 0) {
            output.write(buffer, 0, bytesRead)
            total += bytesRead.toLong()
            bytesRead = input.read(buffer)
        }
        return total
    }
}
