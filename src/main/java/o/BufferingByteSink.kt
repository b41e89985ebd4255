/*
 * Wraps a ByteSink with an in-memory ByteQueue so that writes pile up and are passed on in whole
 * chunks. Each write method appends to the queue and then calls emitCompleteChunks, which forwards
 * all bytes except a partly filled tail segment this queue owns, so small writes are batched until
 * a chunk of 8192 bytes fills. flush forwards everything and then flushes the sink, and close
 * forwards everything and then closes the sink. The closed flag, set by close, makes later writes
 * and flushes throw IllegalStateException.
 */
package o

import java.io.IOException
import java.nio.ByteBuffer

class BufferingByteSink(
    private val sink: ByteSink) : BufferedByteSink {

    /**
     * Timeouts come straight from the wrapped sink; this class keeps none of its own.
     */
    override fun timeout(): SinkTimeout {
        return sink.timeout()
    }

    /**
     * Set only by close, after the final write and the sink close have both been tried.
     */
    private var closed = false
    /**
     * Holds bytes not yet handed to sink; emitCompleteChunks, flush and close drain it through
     * sink.writeFrom.
     */
    private val buffer: ByteQueue = ByteQueue()

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        if (closed) throw IllegalStateException("closed")
        // The count returned is the queue's count for this ByteBuffer, taken before anything is
        // emitted.
        val result = buffer.write(source)
        emitCompleteChunks()
        return result
    }

    @Throws(IOException::class)
    override fun writeFrom(source: ByteQueue, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        buffer.writeFrom(source, byteCount)
        emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeByteSequence(byteString: ByteSequence): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        byteString.copyInto(buffer, 0, byteString.size())
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeString(string: String): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeChars(string, 0, string.length)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeAllBytes(source: ByteArray): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeArray(source, 0, source.size)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeBytes(source: ByteArray, offset: Int, byteCount: Int): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeArray(source, offset, byteCount)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeAll(source: ByteSource): Long {
        var totalBytesRead: Long = 0
        while (true) {
            // Reads at most 8192 bytes per pass straight into the queue; -1 marks the end of
            // source, and the total counts only bytes read.
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            // Emitting on each pass keeps the queue from growing to the full size of source.
            emitCompleteChunks()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.appendByte(b)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.appendShort(s)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.appendInt(i)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeLong(v: Long): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.appendLong(v)
        return emitCompleteChunks()
    }

    @Throws(IOException::class)
    override fun writeHexLong(v: Long): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.appendHexLong(v)
        return emitCompleteChunks()
    }

    /**
     * Writes everything but a partially filled, writable tail chunk to the sink.
     */
    @Throws(IOException::class)
    override fun emitCompleteChunks(): BufferedByteSink {
        if (closed) throw IllegalStateException("closed")
        // Example: with 20000 bytes queued and an owned tail whose pos is 0 and limit 3616, 16384
        // bytes are forwarded and the tail stays to collect further writes.
        var byteCount = buffer.size
        if (byteCount != 0L) {
            // The segments form a ring, so head.prev is the tail; a non-zero size means head is
            // set.
            val tail = buffer.head!!.prev!!
            // A full tail (limit 8192) or one this queue does not own cannot take more bytes in
            // place, so it is sent as well.
            if (tail.limit < 8192 && tail.owner) {
                byteCount -= (tail.limit - tail.pos).toLong()
            }
        } else {
            byteCount = 0L
        }
        if (byteCount > 0L) sink.writeFrom(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        // Unlike emitCompleteChunks, this also sends the partial tail, then runs the sink's own
        // flush.
        if (buffer.size > 0) {
            sink.writeFrom(buffer, buffer.size)
        }
        sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // A second close returns at once, so repeated calls do nothing.
        if (closed) return
        // Emit buffered data to the underlying sink. The sink is closed even if this fails.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0) {
                sink.writeFrom(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        // Runs even when the write threw; its error is kept only if the write succeeded, so the
        // first failure is the one rethrown.
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // Set before rethrowing, so the wrapper counts as closed even when close fails.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    override fun isOpen(): Boolean {
        return !closed
    }

    override fun buffer(): ByteQueue {
        return buffer
    }
}
