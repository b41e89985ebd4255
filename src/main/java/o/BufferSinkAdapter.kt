/*
 * Written data is drained from the source buffer and dropped; flushing, closing and timeouts are
 * no-ops.
 */
package o

import java.io.EOFException

// Sink that discards everything written to it.
class BufferSinkAdapter : DataSink {
    @Throws(EOFException::class)
    override fun write(source: DataBuffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout(): SinkTimeout {
        return SinkTimeout.NONE
    }

    override fun close() {}
}
