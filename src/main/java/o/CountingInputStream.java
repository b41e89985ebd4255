/*
 * Wraps another input stream and counts the bytes returned by single-byte reads; close is passed
 * through to the wrapped stream.
 */
package o;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends InputStream {
    int count;
    private InputStream wrapped;

    public CountingInputStream(InputStream inputStream) {
        this.wrapped = inputStream;
        this.count = 0;
    }

    @Override
    public final int read() throws IOException {
        int read = this.wrapped.read();
        // The end-of-stream marker -1 is not counted, so count matches the bytes actually
        // delivered.
        if (read != -1) {
            this.count++;
        }
        return read;
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }
}
