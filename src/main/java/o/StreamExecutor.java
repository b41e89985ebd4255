/*
 * Wraps an InputStream in a RewindableInputStream so that readers can go back to its start. The
 * constructor marks the start, rewind resets to that mark and returns the stream, and cleanup
 * releases the mark. Factory makes one per InputStream, all sharing its BufferPool.
 */
package o;

import java.io.IOException;
import java.io.InputStream;

public final class StreamExecutor implements Rewinder {
    public final RewindableInputStream stream;

    public StreamExecutor(InputStream inputStream, BufferPool bufferPool) {
        this.stream = new RewindableInputStream(inputStream, bufferPool);
        // The 5 MiB limit (5 * 1024 * 1024) covers how far the stream may be read before rewind
        // can no longer return to the start.
        this.stream.mark(5242880);
    }

    @Override
    public final Object rewind()
            throws IOException {
        // Throws IOException if the mark is no longer valid.
        this.stream.reset();
        return this.stream;
    }

    @Override
    public final void cleanup() {
        this.stream.releaseMark();
    }

    public static final class Factory implements Rewinder.Factory {
        private final BufferPool sessions;

        public Factory(BufferPool sessions) {
            this.sessions = sessions;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final Rewinder create(Object data) {
            InputStream inputStream = (InputStream) data;
            return new StreamExecutor(inputStream, this.sessions);
        }
    }
}
