/*
 * Forwards reads, timeout lookup and close to the wrapped ReadableSource. Subclasses may override
 * read or close to intercept data, but timeout is final and always comes from the delegate.
 */
package core

import java.io.IOException

abstract class DelegatingSource(private val delegate: ReadableSource) : ReadableSource {

    @Throws(IOException::class)
    override fun read(sink: ReadBuffer, byteCount: Long): Long {
        return this.delegate.read(sink, byteCount)
    }

    final override fun timeout(): ReadTimeout {
        return this.delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        this.delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + '(' + this.delegate + ')'
    }

    fun delegateSource(): ReadableSource {
        return this.delegate
    }
}
